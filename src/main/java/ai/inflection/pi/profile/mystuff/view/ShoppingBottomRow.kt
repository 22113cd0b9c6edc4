/*
 * Builds the chat input row shown under the shopping views, drawing the field from textFieldValue.
 * Each edit goes to TextFieldValueChangeHandler, which is built with both queryByUser and
 * textFieldValue. A submit goes to MessageSendHandler, built from the message view model, the
 * conversation id, the nav controller, the shopping view model and queryByUser. The caller owns
 * both MutableStates, and the row keeps only its focus requester.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.messaging.views.MessageInputView
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController

/**
 * The chat input row under the Pi's Picks views (ShoppingPreview): typing updates both states
 * (TextFieldValueChangeHandler), sending goes to the chat or starts a call (MessageSendHandler).
 * BottomRowContent.kt is its decompiled composable lambda, out of the build.
 */
@Composable
fun BottomRowContent(
    placeHolderText: String,
    textFieldValue: MutableState<TextFieldValue>,
    queryByUser: MutableState<String>,
    messageViewModel: MessageViewModel,
    conversationId: String?,
    navController: NavController,
    viewModel: ShoppingViewModel
) {
    // The outer box has no size modifier, so it takes the size of its content and adds only the
    // alignment frame.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // The inner box is pinned to the bottom centre of the outer one, so the input stays at the
        // bottom if the outer box is ever given more height than the field needs.
        Box(modifier = Modifier.align(Alignment.BottomCenter), contentAlignment = Alignment.TopStart) {
            // The remembered FocusRequester survives recomposition. Input is never disabled here
            // and the call button is always enabled, whatever the view model state is.
            MessageInputView(
                modifier = Modifier.fillMaxWidth(1f),
                inputMessage = textFieldValue.value,
                inputDisabled = false,
                onTextChange = TextFieldValueChangeHandler(queryByUser, textFieldValue),
                onSubmit = MessageSendHandler(messageViewModel, conversationId, navController, viewModel, queryByUser),
                focusRequester = remember { FocusRequester() },
                callButtonEnabled = true,
                getMaximumHeight = Size200Provider,
                placeHolderText = placeHolderText
            )
        }
    }
}
