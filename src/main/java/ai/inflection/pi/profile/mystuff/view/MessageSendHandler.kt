/*
 * Handles the composer button. The call state starts a voice call. Any other state submits the
 * typed query as a message and opens the messaging screen. Both branches then log a message_send
 * event. The query comes from queryByUser, which TextFieldValueChangeHandler keeps in step with
 * the text field.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.LongTextState
import ai.inflection.pi.messaging.MessageInputMode
import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.messaging.views.ComposerButtonState
import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class MessageSendHandler(
    private val messageViewModel: MessageViewModel,
    private val conversationId: String?,
    private val navController: NavController,
    private val viewModel: ShoppingViewModel,
    private val queryByUser: MutableState<String>
) : Function1<ComposerButtonState, Unit> {
    override fun invoke(composerButtonState: ComposerButtonState) {
        if (composerButtonState == ComposerButtonState.CALL_PI) {
            messageViewModel.trackVoiceButtonClick(element = MessageInputMode.VOICE_INPUT.value)
            messageViewModel.onCallPi()
        } else {
            // A non-empty conversationId clears the shown messages and sets that id on the
            // conversation manager before anything is submitted. A null or empty id leaves the
            // current conversation as it is.
            if (conversationId != null && conversationId.isNotEmpty()) {
                val id: String = conversationId
                val messageTs =
                    messageViewModel.conversationManager
                messageViewModel.uiState.messages = emptyList()
                messageTs.setConversationId(id)
            }
            // The input text must be in the UI state before onSubmitText, which takes no
            // arguments.
            messageViewModel.updateUiState(
                uiState = LongTextState(inputText = queryByUser.value)
            )
            messageViewModel.onSubmitText()
            navController.navigate(route = "MESSAGING")
        }
        // Runs after both branches, so a voice call is also logged as message_send.
        ShoppingBundleRestorer.trackEvent(
            "panel_view:message_send",
            "message_send",
            viewModel,
            "panel_view:message_send"
        )
    }
}
