/*
 * Describes the call title as text with an optional leading icon and a color that defaults to
 * Grey5, hidden, or loading.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.ui.graphics.Color

sealed interface VoiceCallTitleModel {
    data class TitleItem(
        val text: String,
        val leadingVectorIcon: Int? = null,
        val color: Color = ThemeColors.Grey5,
    ) : VoiceCallTitleModel {
        /**
         * Prints "Title(...)" in place of the class name.
         */
        override fun toString(): String =
            "Title(text=$text, leadingVectorIcon=$leadingVectorIcon, color=$color)"
    }

    object HiddenTitleItem : VoiceCallTitleModel

    object LoadingItem : VoiceCallTitleModel
}
