package ai.inflection.pi.voiceselector

import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.analytics.AnalyticsSink
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.settings.PiVoice
import ai.inflection.pi.settings.UserSettingsManager
import ai.inflection.pi.settings.UserVoiceSetting
import ai.inflection.pi.settings.VoiceSettingsProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** What the sheet asks of the view model: play the preview of a voice. */
sealed interface VoiceUserAction {
    data class PlayPreview(val voiceId: String) : VoiceUserAction
}

/** Where the voice selector was opened from, as sent with its analytics. */
enum class VoiceSelectorSource(val value: String) {
    PROFILE_MENU("profile_menu");

    fun key(): String = value
}

typealias MicLockMode = VoiceSelectorSource

// The names the selector's code uses for members that exist under other names.

val VoicePreferenceViewModel.viewState: StateFlow<VoicePreferenceViewState> get() = uiState

val VoicePreferenceViewModel.mutableViewState: MutableStateFlow<VoicePreferenceViewState> get() = uiStateLazy.value

val UserSettingsManager.preferredPlaybackSpeedSetting: Float get() = voiceSetting.preferredPlaybackSpeed

fun UserSettingsManager.getVoices(): List<PiVoice> = voices

fun UserSettingsManager.enableVoiceInChat(enabled: Boolean) = setVoiceEnabledInChat(enabled)

fun VoiceSettingsProvider.getVoiceSetting(): UserVoiceSetting = voiceSetting

val UserVoiceSetting.id: String? get() = preferredVoiceId

val UserVoiceSetting.voiceId: String? get() = preferredVoiceId

val UserVoiceSetting.playbackSpeed: Float get() = preferredPlaybackSpeed

/** [event] with the given properties. */
fun AnalyticsSink.trackEvent(event: AnalyticsEvent, properties: Map<String, String>) =
    track(event.copy(properties = event.properties + properties))

operator fun EventsTrack.Companion.invoke(event: String, properties: Map<String, Any>) = EventsTrack(event, properties)
