package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.LongTextState
import ai.inflection.pi.messaging.MessageViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** Forwards text field edits to the view model and the local text field state. */
class MessageTextChangeLambda(
    private val viewModel: MessageViewModel,
    private val localTextFieldValue: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {

    override fun invoke(newValue: TextFieldValue) {
        val newText = newValue.text
        // The view model gets only the text. Selection and composition stay in the local state,
        // which is updated after the view model.
        viewModel.updateUiState(LongTextState(newText))
        localTextFieldValue.value = newValue
    }
}
