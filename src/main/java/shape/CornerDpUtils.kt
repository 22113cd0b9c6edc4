package shape

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Rounded-corner shapes with the same radius on every corner, and the circle clip of the page dots. */
object CornerDpUtils {
    fun roundedShape(radius: Int) = RoundedCornerShape(radius.dp)
    fun roundedShape(radius: Dp) = RoundedCornerShape(radius)
    fun cornerShape(radius: Int) = RoundedCornerShape(radius.dp)
    val clipShape = CircleShape
}
