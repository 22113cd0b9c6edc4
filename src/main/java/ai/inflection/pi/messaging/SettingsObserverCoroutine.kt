/*
 * Keeps the UI state's voice flag in step with each emitted voice setting.
 */
package ai.inflection.pi.messaging

internal suspend fun MessageViewModel.observeSettings() {
    userVoiceSettingsProvider.voiceSettingFlow.collect { settings ->
        updateUiState {
            it.copy(isVoiceEnabled = settings.voiceEnabledInChat)
        }
    }
}
