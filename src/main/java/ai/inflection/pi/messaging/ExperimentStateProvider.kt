/*
 * Builds the starting message screen state from the view model's voice setting and remote config,
 * and wraps it in a new MutableStateFlow on each call.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState
import experiment.ExperimentFlag
import kotlinx.coroutines.flow.MutableStateFlow

internal class ExperimentStateProvider(private val viewModel: MessageViewModel) : () -> MutableStateFlow<MessageViewState> {
    override fun invoke(): MutableStateFlow<MessageViewState> {
        val remoteConfigStore = viewModel.remoteConfigStore
        // Call Pi turns on only when modelOn is exactly "treatment"; any other value leaves it
        // off.
        val isCallPiEnabled = remoteConfigStore.modelOn == "treatment"
        val state = MessageViewState(
            isVoiceEnabled = viewModel.userVoiceSettingsProvider.voiceSetting.voiceEnabledInChat,
            isCallPiEnabled = isCallPiEnabled,
            isDiscoverFeatureEnabled = remoteConfigStore.getBooleanConfig(ExperimentFlag.DISCOVER_ANDROID),
        )
        return MutableStateFlow(state)
    }
}
