/*
 * Renders one chat message as a composable laid out by its author: PI messages fill the row with
 * rich-text content, plus a tappable warning icon when a child conversation exists, and USER
 * messages sit right-aligned in a rounded surface bubble. Flagged messages use orange content
 * color and others use primary, and that color reaches everything inside through
 * LocalContentColor. MessageCell cuts a flag marker out of user text before showing it. Both
 * height callbacks are read during composition, so the minimum height applies only while
 * shouldExpandHeight returns true.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.R
import ai.inflection.pi.messaging.MessageSender
import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.richtext.PiRichText
import ai.inflection.pi.ui.utils.onLongPress
import typography.AppTypography
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun MessageBubble(
    textFieldValue: TextFieldValue,
    uiState: MessageViewState,
    messageEntry: MessageEntry,
    shouldExpandHeight: () -> Boolean,
    getLastItemMinHeight: () -> Dp,
    onLongPressItem: () -> Unit,
    containsReminder: Boolean,
    containsCardBlock: Boolean,
    continueWithOldSearch: Boolean,
    containsToDo: Boolean,
    onclickChildChat: () -> Unit,
    viewModel: MessageViewModel
) {
    // The same flag test picks the text color again inside MessageCell, so the two choices must
    // stay in step.
    val color = when {
        messageEntry.data.isFlagged ->  ThemeColors.Orange
        else -> ThemeColors.Primary
    }
    stringResource(R.string.message_bubble_text_a)
    stringResource(R.string.message_bubble_text_b)

    CompositionLocalProvider(LocalContentColor provides color) {

        // Any sender other than PI or USER renders nothing.
        when (messageEntry.data.author) {
            MessageSender.PI -> {
                // Here a long press anywhere across the full-width row fires onLongPressItem, not
                // just on the text.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .pointerInput(Unit) { onLongPress { onLongPressItem() } },
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Weights are shared only among weighted children, so without the icon this
                    // box takes the whole width, and with it the split is 90 to 10.
                    Box(modifier = Modifier.weight(0.9f, true)) {
                        PiRichText {
                            // isLastMessage takes the current result of shouldExpandHeight, and
                            // the minimum height is passed whether or not it applies.
                            MessageBubbleContent(
                                messageEntry = messageEntry,
                                isLastMessage = shouldExpandHeight(),
                                lastMessageMinHeight = getLastItemMinHeight(),
                                containsCardBlock = containsCardBlock,
                                uiState = uiState,
                                textFieldValue = textFieldValue,
                                containsReminder = containsReminder,
                                containsToDo = containsToDo,
                                viewModel = viewModel
                            )
                        }
                    }

                    // Warning icon that opens the child chat
                    if (messageEntry.childConversation != null) {
                        // The 32 dp top padding pushes the icon down from the top of the row, and
                        // fillMaxHeight stretches its box to the row's height.
                        Box(
                            modifier = Modifier
                                .weight(0.1f, true)
                                .fillMaxHeight()
                                .padding(start = 8.dp, top = 32.dp)
                        ) {
                            Image(
                                imageVector = ImageVector.vectorResource(id = R.drawable.ic_warning),
                                contentDescription = "warning icon",
                                modifier = Modifier.clickable { onclickChildChat() }
                            )
                        }
                    }
                }
            }

            MessageSender.USER -> {
                // The minimum height is added only when shouldExpandHeight is true; otherwise the
                // row keeps its natural height.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            end = 0.dp,
                            top = 0.dp,
                            bottom = 12.dp
                        )
                        .then(
                            if (shouldExpandHeight()) Modifier.heightIn(min = getLastItemMinHeight())
                            else Modifier
                        ),
                    horizontalArrangement = Arrangement.End
                )
                {
                    // Clip comes before background so the fill is rounded, and the long-press
                    // detector comes before padding so it covers the padded area too.
                    Box(modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(ThemeColors.Surface3)
                        .pointerInput(Unit) { onLongPress { onLongPressItem() } }
                        .padding(horizontal = 12.dp, vertical = 12.dp)
                    )
                    {
                        MessageCell(messageEntry.data.text, messageEntry.data.isFlagged)
                    }
                }
            }

            else -> {}
        }
    }
}

@Composable
fun MessageCell(text: String, isFlagged: Boolean) {
    // For "Buy milk [!!!x" the marker starts at index 9, so substring(0, 9) trims to "Buy milk";
    // text without the marker is shown untrimmed, and only the first marker counts.
    var displayText = text
    val startIndex = text.indexOf("[!!!")
    if (startIndex != -1) {
        // Drop the flag marker and everything after it
        displayText = text.substring(0, startIndex).trim()
    }
    showPiText(
        text = displayText,
        color = if (isFlagged) ThemeColors.Orange else ThemeColors.Primary,
        textStyle = AppTypography.messageCell
    )
}
