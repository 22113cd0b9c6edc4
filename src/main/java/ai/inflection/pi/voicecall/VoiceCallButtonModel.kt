/*
 * Describes the call button as either a visible item with text, two colors and a progress value,
 * or hidden.
 */
package ai.inflection.pi.voicecall

import androidx.compose.ui.graphics.Color

sealed interface VoiceCallButtonModel {
    data class ButtonItem(
        val text: String,
        val backgroundColor: Color,
        val foregroundColor: Color,
        val progress: Float
    ): VoiceCallButtonModel {
        /**
         * Prints "Button(...)" in place of the class name.
         */
        override fun toString(): String =
            "Button(text=$text, backgroundColor=$backgroundColor, foregroundColor=$foregroundColor, progress=$progress)"

        /**
         * Its invoke swaps the colors relative to the constructor: invoke("Go", white, black,
         * 0.5f) gives backgroundColor black and foregroundColor white.
         */
        companion object {
            /** The collector's names: [color] is the text's, [bg] the background's, [alpha] the progress. */
            operator fun invoke(label: String, color: Color, bg: Color, alpha: Float) = ButtonItem(label, bg, color, alpha)
        }
    }
    object HiddenButtonItem: VoiceCallButtonModel
}
