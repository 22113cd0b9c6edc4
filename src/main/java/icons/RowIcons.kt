package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.DateRange

/** The chevron at the end of a profile row. */
object RowIcon {
    fun get() = Icons.AutoMirrored.Filled.KeyboardArrowRight
}

/** The chevron on a product card. */
object ShoppingIcons {
    fun icon() = Icons.AutoMirrored.Filled.KeyboardArrowRight
}

/** The calendar icon of the date pickers. */
object PickerIcon {
    fun imageVector() = Icons.Filled.DateRange
}
