package ai.inflection.pi.messaging.views

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.ui.graphics.Color

/** The composer's trailing button: its action and its colours (normal, pressed, icon tint). */
enum class ComposerButtonState(val color: Color, val colorPressed: Color, val textColorOnAccent: Color) {
    CALL_PI(ThemeColors.Primary, ThemeColors.PrimaryVariant, ThemeColors.Cream),
    SEND_MESSAGE(ThemeColors.Primary, ThemeColors.PrimaryVariant, ThemeColors.Cream),
    SEND_MESSAGE_DISABLED(ThemeColors.Grey2, ThemeColors.Grey2, ThemeColors.Cream),
}
