/*
 * Shows an error notice as text inside a rounded, bordered card, using a default apology message
 * when the caller passes no text.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import io.sentry.compose.SentryModifier.sentryTag
import typography.AppTypography

@Composable
fun showMessageError(
    text: String = "Apologies, it appears Pi is away for the moment. Please check back again soon."
) {
    // Modifier order matters here: the clip rounds every later layer, so the rectangular
    // background still ends up with rounded corners, and padding comes last so the text sits 16 dp
    // inside the 1 dp border.
    showPiText(
        modifier = Modifier.sentryTag("MessageErrorView").then(
            Modifier
                .clip(RoundedCornerShape(12.dp))
                .border(
                    width = 1.dp,
                    color = ThemeColors.Primary,
                    shape = RoundedCornerShape(12.dp)
                )
                .background(ThemeColors.Background, RectangleShape)
                .padding(16.dp)
        ),
        text = text,
        fontColor = ThemeColors.Primary,
        fontSize = AppTypography.Body
    )
}
