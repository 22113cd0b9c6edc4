package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp

// The chat views' parameters under the names the message list and the input row use.

/**
 * One message row: message is the entry, isLastItem tells whether it takes the last row's
 * height, and the shouldShow flags tell which attachment its text announces.
 */
@Composable
fun MessageBubble(
    viewModel: MessageViewModel,
    textFieldValue: TextFieldValue,
    uiState: MessageViewState,
    message: MessageEntry,
    isLastItem: () -> Boolean,
    getLastItemMinHeight: () -> Dp,
    onItemLongPress: () -> Unit,
    shouldShowReminderCardBlock: Boolean,
    shouldShowCard: Boolean,
    shouldShowShoes: Boolean,
    shouldShowTodoBlock: Boolean,
    onChildChatClick: () -> Unit,
) = MessageBubble(
    textFieldValue, uiState, message, isLastItem, getLastItemMinHeight, onItemLongPress,
    shouldShowReminderCardBlock, shouldShowCard, shouldShowShoes, shouldShowTodoBlock, onChildChatClick, viewModel,
)

/** The composer: disabled tells whether the input counts as disabled (empty or not allowed). */
@Composable
fun TextComposerView(
    modifier: Modifier,
    value: TextFieldValue,
    onValueChange: (newValue: TextFieldValue) -> Unit,
    onSubmit: (buttonState: ComposerButtonState) -> Unit,
    focusRequester: FocusRequester,
    disabled: Boolean,
    placeHolderText: String?,
    callButtonEnabled: Boolean,
    keyboardOptions: KeyboardOptions,
    onInputTouched: (() -> Unit)?,
) = TextComposerView(
    value, onValueChange, modifier, onSubmit, focusRequester, disabled, placeHolderText, callButtonEnabled,
    keyboardOptions, onInputTouched,
)
