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
         * Overridden so output reads "Button(...)" rather than the data class name ButtonItem.
         */
        override fun toString(): String =
            "Button(text=$text, backgroundColor=$backgroundColor, foregroundColor=$foregroundColor, progress=$progress)"
    }
    object HiddenButtonItem: VoiceCallButtonModel
}
