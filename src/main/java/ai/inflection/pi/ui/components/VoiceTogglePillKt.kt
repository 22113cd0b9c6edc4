/*
 * Draws a pill made of two overlapping parts inside one Box: a pink rounded strip that opens voice
 * settings, and a circular icon button that toggles voice. Only isVoiceOn decides how the button
 * looks, and the two click callbacks are passed straight through. The strip's height comes from
 * pillPadding, which equals DefaultIconSize.
 */
package ai.inflection.pi.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import ai.inflection.pi.R
import ai.inflection.pi.ui.theme.ThemeColors

/** The size of the voice toggle and settings pill */
val pillPadding =
    DefaultIconSize

@Composable
fun showVoiceTogglePill(
    isVoiceOn: Boolean,
    onVoiceToggleClick: () -> Unit,
    onVoiceSettingsClick: () -> Unit,
) {
    Box(modifier = Modifier) {
        // The clip comes before background and clickable, so both the pink fill and the tap area
        // follow the rounded shape.
        Box(
            Modifier
                .padding(end = 18.dp)
                .align(Alignment.CenterStart)
                .clip(RoundedCornerShape(90))
                .background(ThemeColors.Pink, RectangleShape)
                .clickable(onClick = onVoiceSettingsClick)
                .height(pillPadding)
                .width(DefaultIconSize)
        ) {
            // A lavender line, 1dp tall and 24dp wide, pinned to the strip's right edge.
            Spacer(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .height(1.dp)
                    .width(24.dp)
                    .background(ThemeColors.Lavender, RectangleShape)
            )
        }

        // Icon, description and tint all branch on isVoiceOn, so each state keeps its three values
        // together.
        val pic = if (isVoiceOn) {
            R.drawable.voice_on_selected
        } else {
            R.drawable.voice_off_not_selected
        }
        val contentDescription = if (isVoiceOn) {
            "voice-on"
        } else {
            "voice-off"
        }
        val tint = if (isVoiceOn) {
            ThemeColors.Primary
        } else {
            ThemeColors.Grey3
        }
        // Declared after the settings strip, so it is drawn on top of it.
        IconButtons.CircleIconButton(id = pic,
            contentDescription = contentDescription,
            onClick = onVoiceToggleClick,
            tint = tint,
            size = 68,
            contentAlignmentInHitBox = Alignment.Center)
    }
}
