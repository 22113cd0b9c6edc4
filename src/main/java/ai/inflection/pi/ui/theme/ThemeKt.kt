/*
 * Wraps content in MaterialTheme with a fixed dark colour scheme and the app typography, and after
 * each composition tints the status bar.
 */
package ai.inflection.pi.ui.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

val ColorScheme = darkColorScheme(
        primary = ThemeColors.Cream,
        secondary = ThemeColors.Green900,
        tertiary = ThemeColors.LightBlue,
    )
@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    val view = LocalView.current

    // Preview rendering skips this block, since the view's context there need not be an Activity.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = ColorScheme.primary.toArgb()
            // Setting this to true requests dark status bar icons, which suit the light Cream bar.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
        }
    }

    MaterialTheme(
        colorScheme = ColorScheme,
        typography = AppTypography.Typography,
        content = content
    )
}
