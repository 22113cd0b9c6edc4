package unit

import androidx.compose.ui.unit.sp

/** Font sizes and letter spacings in sp. */
object TextUnits {
    fun spOfInt(value: Int) = value.sp
    fun spOfDouble(value: Double) = value.sp
    fun fromInt(value: Int) = value.sp
    fun fromDouble(value: Double) = value.sp
}
