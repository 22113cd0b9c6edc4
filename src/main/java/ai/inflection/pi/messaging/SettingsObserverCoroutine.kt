package ai.inflection.pi.messaging

internal suspend fun MessageViewModel.observeSettings() {
    // Each settings emission overwrites isVoiceEnabled in the UI state.
    voiceSettingsProvider.f().collect { settings ->
        updateUiState {
            it.copy(isVoiceEnabled = settings.voiceEnabledInChat)
        }
    }
}
