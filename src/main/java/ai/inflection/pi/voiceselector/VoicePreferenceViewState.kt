/*
 * Holds the voice picker's screen state: voices offered, chosen voice, speed and preview flag.
 */
package ai.inflection.pi.voiceselector

import ai.inflection.pi.settings.PiVoice

data class VoicePreferenceViewState(
    val availableVoices: List<PiVoice>,
    val selectedVoice: String?,
    val selectedPlaybackSpeed: Float,
    val isPreviewPlaying: Boolean,
)
