/*
 * Draws one chat bubble inside a rich-text scope: the message's parsed nodes in list order, then
 * at most one attachment card looked up in the view state by the message's id. The card is chosen
 * in a fixed order: a card block first, else reminders, else to-dos. So a message flagged for more
 * than one shows only the first. The last bubble also takes a minimum height.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.richtext.RichTextRenderer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.halilibo.richtext.ui.RichTextScope
import io.sentry.compose.SentryModifier.sentryTag

@Composable
fun RichTextScope.MessageBubbleContent(
    messageEntry: MessageEntry,
    isLastMessage: Boolean,
    lastMessageMinHeight: Dp,
    containsCardBlock: Boolean,
    uiState: MessageViewState,
    textFieldValue: TextFieldValue,
    containsReminder: Boolean,
    containsToDo: Boolean,
    viewModel: MessageViewModel,
) {
    // Bottom padding only; the min height is only added when expansion is requested.
    val bubbleModifier = Modifier.sentryTag("MessageBubble").then(
        if (isLastMessage) {
            // Only the last message takes lastMessageMinHeight; every other bubble is sized by its
            // content.
            Modifier.padding(bottom = 12.dp).heightIn(min = lastMessageMinHeight)
        } else {
            Modifier.padding(bottom = 12.dp)
        }
    )
    // Rendered nodes and the card below them are spaced 16 dp apart and aligned to the start edge.
    Column(bubbleModifier, Arrangement.spacedBy(16.dp), Alignment.Start) {
        // Nodes render in list order.
        for (node in messageEntry.nodes) {
            // The receiver scope is passed explicitly so each node renders into this bubble's
            // RichTextScope.
            RichTextRenderer.render(this@MessageBubbleContent, node.astNode)
        }
        val data = messageEntry.data

        if (containsCardBlock) {
            // With no map entry for this message, shoppingList is null, but the card is still
            // drawn with the shared loading and error state.
            val shoppingData = uiState.shoppingDataMap[data.id]
            val shoppingList = shoppingData?.shoppingList
            val errorText = uiState.shoppingDataError
            // The error flag only says whether an error text exists; the same text is passed
            // beside it.
            val error = errorText != null
            ProductListCardView(
                shoppingList,
                uiState.isLoadingShoppingData,
                error,
                errorText,
                // The card has no click action in the chat.
                onClickOnCard = {},
            )
        } else if (containsReminder) {
            val actionReminder = uiState.reminderDataMap[data.id]
            // After sorting, the first entry of each reminder id is kept. Entries with no reminder
            // all share the null key, so at most one of them remains.
            val actionReminderList = actionReminder?.sortedWith(ReminderComparator())?.distinctBy { it?.reminder?.id }

            if (actionReminder != null && actionReminderList != null) {
                // true selects reminder mode, so the to-do list is empty.
                ShowReminderView(true, actionReminderList, emptyList(), viewModel, data.id)
            }
        } else if (containsToDo) {
            val actionToDo = uiState.todosDataMap[data.id]
            // Same sort-then-deduplicate rule as reminders, keyed by to-do id.
            val actionToDoList = actionToDo?.sortedWith(TodoComparator())?.distinctBy { it?.todo?.id }

            // Nothing is drawn when this message has no to-do entry.
            if (actionToDo != null) {
                // keyed by the list's size and hash
                key(actionToDo.size, actionToDo.hashCode()) {
                    if (actionToDoList != null) {
                        // false selects to-do mode, with an empty reminder list.
                        ShowReminderView(false, emptyList(), actionToDoList, viewModel, data.id)
                    }
                }
            }
        }
    }
}
