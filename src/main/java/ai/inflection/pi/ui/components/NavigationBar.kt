/*
 * Builds a Material 3 top app bar in two variants that share the same themed title and the same
 * background and title colors, and differ only in the leading icon. The first shows a back button
 * that can be hidden. The second always shows a menu button and passes trailing actions through.
 * Both forward the caller's scroll behavior, so the bar follows scroll state the caller owns.
 * Clicks are not handled here; they go straight to the supplied callbacks.
 */
package ai.inflection.pi.ui.components

import ai.inflection.pi.R
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import typography.AppTypography

/**
 * Displays a standard navigation bar within app including a title and back button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationBar(
  title: String,
  onBackClick: () -> Unit,
  scrollBehavior: TopAppBarScrollBehavior,
  showBackButton: Boolean = true
) {
  // The title text is colored explicitly with ThemeColors.Primary, and titleContentColor below
  // repeats that value, so both must change together to recolor the title.
  TopAppBar(
    title = {
      showPiText(
        text = title,
        color = ThemeColors.Primary,
        style = AppTypography.titleStyle,
      )
    },
    navigationIcon = {
      if (showBackButton) {
        // This is drawn only when showBackButton is true; otherwise the navigation slot renders
        // nothing and onBackClick can never fire. The 16dp start padding matches the menu variant.
        IconButtons.CircleIconButton(
          modifier = Modifier
            .padding(start = 16.dp),
          icon = R.drawable.navigate_before,
          contentDescription = "back",
          onClick = onBackClick,
        )
      }

    },
    colors = TopAppBarDefaults.topAppBarColors(
      containerColor = ThemeColors.Background,
      titleContentColor = ThemeColors.Primary,
    ),
    scrollBehavior = scrollBehavior
  )
}

/**
 * Displays a standard navigation bar within app including a title and menu button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationBarWithMenu(
  title: String,
  onMenuClick: () -> Unit,
  scrollBehavior: TopAppBarScrollBehavior,
  actions: @Composable RowScope.() -> Unit = {},
) {
  TopAppBar(
    title = {
      showPiText(
        text = title,
        color = ThemeColors.Primary,
        style = AppTypography.titleStyle,
      )
    },
    navigationIcon = {
      IconButtons.CircleIconButton(
        modifier = Modifier
          .padding(start = 16.dp),
        icon = R.drawable.menu,
        contentDescription = "menu",
        onClick = onMenuClick,
      )
    },
    actions = actions,
    colors = TopAppBarDefaults.topAppBarColors(
      containerColor = ThemeColors.Background,
      titleContentColor = ThemeColors.Primary,
    ),
    scrollBehavior = scrollBehavior
  )
}
