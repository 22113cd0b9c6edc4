/*
 * Handles a press of the composer button: it first hides the soft keyboard and runs the dismiss
 * callback, then either starts a voice call or sends the typed text. After sending, it scrolls
 * listState, with animation, to the latest user message, found by MostRecentUserMessageIndexRef
 * from the view model's current messages.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageInputMode
import ai.inflection.pi.messaging.MessageViewModel
import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Action executed by the composer button */
class MessageActionLambda(
    private val keyboardController: SoftwareKeyboardController?,
    private val onDismiss: () -> Unit,
    private val viewModel: MessageViewModel,
    private val uiScope: CoroutineScope,
    private val listState: LazyListState,
    private val context: Context,
    private val uiState: State<MessageViewState>
) : (ComposerButtonState) -> Unit {

    override fun invoke(buttonState: ComposerButtonState) {
        keyboardController?.hide()
        onDismiss()
        // Every button state other than CALL_PI takes the send path.
        if (buttonState == ComposerButtonState.CALL_PI) {
            viewModel.trackVoiceButtonClick(MessageInputMode.VOICE_INPUT.value)
            viewModel.onCallPi()
        } else {
            viewModel.onSubmitText()
            // The flag is read now, before the launch, so the scroll uses the value seen at submit
            // time even if uiState changes before the coroutine runs.
            val shouldRemoveStreamingDelays = uiState.value.shouldRemoveStreamingDelays
            uiScope.launch {
                scrollToMostRecentUserMessage(
                    shouldRemoveDelay = shouldRemoveStreamingDelays,
                    getUserMessageIndex = MostRecentUserMessageIndexRef(viewModel),
                    context = context,
                    isAnimated = true,
                    listState = listState
                )
            }
        }
    }
}
