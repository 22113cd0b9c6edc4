/*
 * Renders a text input row as a composable body: a full-width MessageInputView inside nested Box
 * layouts, wired to two MutableState holders owned by the caller. The typed value lives in
 * textFieldValue and the query text in queryByUser. TextFieldValueChangeHandler receives both
 * holders, and MessageSendHandler receives queryByUser along with the message and shopping view
 * models, conversationId and navController. The change path and the send path therefore work on
 * the same state.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.messaging.views.MessageInputView
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.m_2

class BottomRowContent(
    private val placeHolderText: String,
    private val textFieldValue: MutableState<TextFieldValue>,
    private val queryByUser: MutableState<String>,
    private val messageViewModel: MessageViewModel,
    private val conversationId: String,
    private val navController: m_2,
    private val viewModel: ShoppingViewModel
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        val `$changed` = p2
        // Runs the body unless the flags masked with 0xB equal 2 and the composer is skipping.
        // Flags 2 or 6 both give 2 and allow a skip, while flags 3 give 3 and always recompose.
        if ((`$changed` and 0x0000000B) != 0x00000002 || !composer.skipping) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    contentAlignment = Alignment.TopStart
                ) {
                    // isInputEmpty uses isBlank, so a query of only spaces counts as empty. The
                    // send button size comes from Size200Provider, which gives 200.dp.
                    MessageInputView(
                        modifier = Modifier
                            .fillMaxWidth(1f),
                        textFieldValue = textFieldValue.value,
                        isInputEmpty = queryByUser.value.isBlank(),
                        onTextFieldValueChanged = TextFieldValueChangeHandler(
                            textFieldValueStateObj = queryByUser,
                            textFieldValueState = textFieldValue
                        ),
                        onSendText = MessageSendHandler(
                            messageViewModel = messageViewModel,
                            conversationId = conversationId,
                            navController = navController,
                            textQuery = queryByUser,
                            viewModel = viewModel,

                            ),
                        focusRequester = FocusRequester(),
                        requestPostNotificationPermission = true,
                        sendButtonSize = Size200Provider,
                        sendButtonColor = null,
                        placeHolderText = placeHolderText
                    )
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
