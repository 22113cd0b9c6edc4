/*
 * Applies a voice choice: it may turn on voice in chat, tracks the change, stores the new
 * preferred voice, then logs a second event naming where the change came from.
 */
package ai.inflection.pi.voiceselector

import ai.inflection.pi.analytics.EventsTrack

class VoiceSelectCoroutine(
    private val enableVoiceInChat: Boolean,
    private val viewModel: VoicePreferenceViewModel,
    private val voiceId: String,
    private val fromScreen: String,
    private val previousVoice: String?,
) {
    suspend operator fun invoke() {
        // Voice in chat is switched on, and its event tracked, only when requested and no voice is
        // set yet.
        if (enableVoiceInChat && viewModel.settingsManager.voiceSetting.voiceId == null) {
            viewModel.settingsManager.enableVoiceInChat(enabled = true)
            viewModel.analytics.track(VoiceAnalyticsEvents.audioOnEvent)
        }
        // Read before updatePreferredVoice runs so the event reports the old voice, falling back
        // to the preferred voice id when none is set.
        val currentVoice = viewModel.settingsManager.voiceSetting.voiceId ?: viewModel.settingsManager.preferredVoiceId
        viewModel.eventsAnalytics.track(
            EventsTrack(
                "voice_settings:voice_option_click",
                mapOf(
                    "voice_previous" to currentVoice,
                    "voice_new" to voiceId,
                    "is_voice_previewed" to true,
                ),
            ),
        )
        viewModel.settingsManager.updatePreferredVoice(voiceId)

        // A case-insensitive match with the profile menu key gives "settings"; any other screen
        // gives "onboarding".
        val changeContext = if (fromScreen.equals(MicLockMode.PROFILE_MENU.key(), true)) "settings" else "onboarding"
        viewModel.eventsAnalytics.track(
            EventsTrack(
                "voice_settings:modal_open",
                mapOf(
                    "previousVoice," to previousVoice.toString(),
                    "voice_new" to voiceId,
                    "change_context" to changeContext,
                ),
            ),
        )
    }
}
