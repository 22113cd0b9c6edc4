package ai.inflection.pi.sidemenu.view

import ai.inflection.pi.sidemenu.model.ChatHistoryState
import ai.inflection.pi.sidemenu.model.ConversationItem
import ai.inflection.pi.sidemenu.viewModel.ResetStateLambda
import ai.inflection.pi.sidemenu.viewModel.SelectChatItemLambda
import ai.inflection.pi.sidemenu.viewModel.SetChatItemTitleLambda
import ai.inflection.pi.sidemenu.viewModel.SideMenuViewModel
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.navigation.NavController
import typography.AppTypography

/**
 * Opens the chat afresh: the chat entry on the back stack is replaced, so its new view model loads
 * the conversation the manager now holds.
 */
internal fun NavController.openChat() = navigate("MESSAGING") { popUpTo("MESSAGING") { inclusive = true } }

/** Longest chat title the rename field accepts. */
private const val MAX_TITLE_LENGTH = 50

/** Lazy-list key of a chat: its sid. */
internal object ChatIdKeySelector : (ConversationItem) -> Any {
    override fun invoke(item: ConversationItem): Any = item.sid
}

/** Every chat row shares one content type. */
internal object NullContentTypeSelector : (ConversationItem) -> Any? {
    override fun invoke(item: ConversationItem): Any? = null
}

/** Maps a lazy-list index to the key of the chat at that index. */
internal class ItemKeyAdapter(
    private val selector: (ConversationItem) -> Any,
    private val items: List<ConversationItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])
}

/** Maps a lazy-list index to the content type of the chat at that index. */
internal class ItemContentTypeAdapter(
    private val selector: (ConversationItem) -> Any?,
    private val items: List<ConversationItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = selector(items[index])
}

/** Hides the keyboard, then confirms the rename. */
internal class KeyboardHideThenConfirm(
    private val keyboardController: SoftwareKeyboardController?,
    private val onConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        onConfirm()
    }
}

/** Hides the keyboard, then dismisses the rename dialog. */
internal class KeyboardHideThenDismiss(
    private val keyboardController: SoftwareKeyboardController?,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        onDismiss()
    }
}

/** Passes the text on while it fits the title limit; a longer edit is dropped with a toast. */
internal class MaxLengthTextChangeHandler(
    private val onTextChange: (String) -> Unit,
    private val context: Context,
    private val message: String,
) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.length <= MAX_TITLE_LENGTH) {
            onTextChange(text)
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}

/** Day label above a group of chats ("Today", "Yesterday", or the date); nothing for null. */
@Composable
fun SeenAtHeaderItem(seenAt: String?) {
    if (seenAt != null) {
        showPiText(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            text = seenAt,
            color = ThemeColors.Grey3,
            style = AppTypography.Caption,
        )
    }
}

/**
 * One chat row. A tap opens the chat; a long press opens the rename popup for it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ChatListItemContent(
    chats: List<ConversationItem>,
    index: Int,
    selectedChatId: String?,
    viewModel: SideMenuViewModel,
    onChatSelected: (String) -> Unit,
    onMenuSelectionCleared: () -> Unit,
    closeDrawer: () -> Unit,
    navController: NavController,
    uiState: ChatHistoryState,
) {
    val chat = chats[index]
    val isSelected = chat.sid == selectedChatId
    Box {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (isSelected) Color(0xFFEBE1D3) else Color.Transparent,
                    shape = RoundedCornerShape(if (isSelected) 8.dp else 0.dp)
                )
                .semantics { selected = isSelected }
                .combinedClickable(
                    onClick = {
                        viewModel.conversationManager.setTitle(chat.title)
                        viewModel.conversationManager.selectConversation(chat.sid)
                        onChatSelected(chat.sid)
                        onMenuSelectionCleared()
                        closeDrawer()
                        navController.openChat()
                    },
                    onLongClick = { viewModel.access(SelectChatItemLambda(chat)) }
                )
                .padding(12.dp)
        ) {
            showPiText(
                text = chat.title.orEmpty(),
                color = ThemeColors.Primary,
                style = AppTypography.Body,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (uiState.showChatPopup && uiState.selectedChatItem?.sid == chat.sid) {
            Popup(onDismissRequest = { viewModel.access(ResetStateLambda) }) {
                ChatItemPopup(
                    chatItem = chat,
                    onRename = {
                        viewModel.access(ResetStateLambda)
                        viewModel.access(SetChatItemTitleLambda(it))
                    },
                    onDismiss = { viewModel.access(ResetStateLambda) }
                )
            }
        }
    }
}
