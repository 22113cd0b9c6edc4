/*
 * Renders one voice in the selection grid, selected when its id equals the selected id, so a null
 * selection selects nothing. Only the selected item shows audio playing, and only while a preview
 * plays; clicks report this voice's id.
 */
package ai.inflection.pi.voiceselector

import ai.inflection.pi.settings.PiVoice
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.k0_2
import androidx.core.graphics.toColorInt

class VoiceListItemContent(
    private val selectedVoiceId: String?,
    private val voice: PiVoice,
    private val onSelectVoice: (String) -> Unit,
    private val isPreviewPlaying: Boolean,
) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        val isSelected = selectedVoiceId == voice.id
        val borderColor =
            if (isSelected) {
                // toColorInt parses the voice's colour string and throws IllegalArgumentException
                // if it is not a recognised colour.
                Color(voice.color.toColorInt())
            } else {
                k0_2.h
            }

        VoiceSelectionItem(
            voice = voice,
            isSelected = isSelected,
            borderColor = borderColor,
            onClick = VoiceSelectClickAction(onSelectVoice, voice),
            isAudioPlaying = isSelected && isPreviewPlaying,
        )
    }
}
