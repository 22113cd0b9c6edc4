/*
 * Snapshot of the call screen; the defaults give an Idle call with no dialogs, manual mode off and
 * no message-count texts.
 */
package ai.inflection.pi.voicecall

data class VoiceCallViewState(
    val showPermissionRequestRationale: Boolean = false,
    val isUserConfiguringSettings: Boolean = false,
    val showVoiceSelectionModal: Boolean = false,
    val voiceCallState: VoiceCallState = VoiceCallState.Idle,
    val isInManualMode: Boolean = false,
    val remainingMessageCount: Int? = null,
    val remainingRestoreMessage: String? = null,
    val messageCountErrorMessage: String? = null,
)
