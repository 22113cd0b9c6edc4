package menu

import androidx.annotation.DrawableRes

/** One side-menu entry: its label, icon and the route it stands for. */
data class MenuItem(
    val title: String,
    @DrawableRes val icon: Int,
    val route: String,
)
