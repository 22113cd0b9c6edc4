/*
 * Renders the side menu's chat history as a lazy list grouped by latest-message time, plus a popup
 * and a dialog for renaming a chat. SideMenuChatsSection reads the view model's UI state, starts
 * the history fetch, and builds the list from chatHistoryResponse. Rename text flows from
 * RenameChatDialog's field through SetTextLambda into view-model state and back in as
 * currentTitle. Confirming reads the selected chat and text from that state and launches the
 * rename coroutine. Rename errors come back through state and are shown as toasts.
 */
package ai.inflection.pi.sidemenu.view

import typography.AppTypography
import ai.inflection.pi.R
import ai.inflection.pi.sidemenu.model.ConversationItem
import ai.inflection.pi.sidemenu.viewModel.ClearErrorMessageLambda
import ai.inflection.pi.sidemenu.viewModel.clearRenameErrorDelayed
import ai.inflection.pi.sidemenu.viewModel.confirmRenameTitle
import ai.inflection.pi.sidemenu.viewModel.fetchChatHistoryCoroutine
import ai.inflection.pi.sidemenu.viewModel.SeenStateUpdater
import ai.inflection.pi.sidemenu.viewModel.SetTextLambda
import ai.inflection.pi.sidemenu.viewModel.SideMenuViewModel
import ai.inflection.pi.ui.components.showErrorText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import io.sentry.compose.SentryModifier.sentryTag
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fixed 120dp light-gray box showing the free_tier_text string and an edit icon. A tap anywhere on
 * it passes chatItem to onRename.
 */
@Composable
fun ChatItemPopup(
    chatItem: ConversationItem,
    onRename: (ConversationItem) -> Unit,
    onDismiss: () -> Unit
) {
    val text = stringResource(R.string.free_tier_text)
    // clip comes before background so the gray fill takes the rounded 8dp corners.
    Column(
        modifier = Modifier.sentryTag("ChatItemPopup")
            .width(120.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.LightGray)
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .clickable { onRename(chatItem) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Passes TextOverflow.Clip, so text that does not fit the narrow box is cut at the
            // edge rather than shown in full.
            showErrorText(Modifier, text, ThemeColors.textColor, AppTypography.Caption, overflow = TextOverflow.Clip)
            Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = "Rename",
                modifier = Modifier.sentryTag("ChatItemPopup").then(Modifier.padding(start = 4.dp)),
                tint = ThemeColors.textColor
            )
        }
    }
}

/**
 * The field is controlled: it shows only currentTitle, and each edit goes through
 * MaxLengthTextChangeHandler to onTextChange. The caller must store the new text and pass it back,
 * or typing has no visible effect.
 */
@Composable
fun RenameChatDialog(
    currentTitle: String,
    onTextChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // LocalSoftwareKeyboardController.current is nullable, so the handlers built below may receive
    // null.
    val keyboardController = LocalSoftwareKeyboardController.current
    val currentContext = LocalContext.current
    // Resolved here because stringResource can only be called during composition, not from the
    // onValueChange callback that uses the message.
    val reachMaxCharactersTitle = stringResource(R.string.reach_max_characters)
    val backgroundColor = ThemeColors.dialogBackground
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = remember(keyboardController, onConfirm) {
                    // remember is keyed on the controller and onConfirm, so a new handler is built
                    // whenever either one changes.
                    KeyboardHideThenConfirm(keyboardController, onConfirm)
                },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = Color(0xFF007AFF)
                ),
                content = SideMenuComposables.firstTextButtonLambda
            )
        },
        dismissButton = {
            TextButton(
                onClick = remember(keyboardController, onDismiss) {
                    // Same keying as the confirm handler, so a new onDismiss lambda also yields a
                    // new handler.
                    KeyboardHideThenDismiss(keyboardController, onDismiss)
                },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = Color(0xFF007AFF)
                ),
                content = SideMenuComposables.secondTextButtonLambda
            )
        },
        title = SideMenuComposables.fillWidthTextLambda,
        text = {
            BasicTextField(
                value = currentTitle,
                onValueChange = MaxLengthTextChangeHandler(
                    onTextChange = onTextChange,
                    context = currentContext,
                    message = reachMaxCharactersTitle
                ),
                modifier = Modifier.sentryTag("RenameChatDialog")
                    .fillMaxWidth()
                    .background(Color.LightGray, RoundedCornerShape(8.dp))
                    .padding(12.dp),
                textStyle = TextStyle(
                    color = Color.Black,
                    fontSize = 16.sp
                ),
                cursorBrush = SolidColor(Color.Black)
            )
        },
        containerColor = backgroundColor
    )
}

/**
 * Shows nothing while uiState.isLoading is true, including the rename dialog. Otherwise it lists
 * every group as a header, its titled chats and a trailing spacer.
 */
@Composable
fun SideMenuChatsSection(
    modifier: Modifier = Modifier,
    viewModel: SideMenuViewModel,
    navController: NavController,
    closeDrawer: () -> Unit,
    selectedChatId: String? = null,
    onChatSelected: (String) -> Unit = NoOpStringConsumer,
    onMenuSelectionCleared: () -> Unit = NoOpAction
) {
    // Collection follows the lifecycle, and each new state triggers a recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    LaunchedEffect(Unit) {
        // Launched in viewModelScope rather than in the effect's own scope. The fetch keeps
        // running if this section leaves composition before it finishes.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) { viewModel.fetchChatHistoryCoroutine() }
    }

    // Keyed on the message itself. A new non-null error shows one toast, a change to null shows
    // nothing, and the same message twice in a row does not restart the effect.
    LaunchedEffect(uiState.renameError) {
        uiState.renameError?.let { errorMsg ->
            android.widget.Toast.makeText(context, errorMsg, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    LaunchedEffect(uiState.isRenameInProgress) {
        if (uiState.isRenameInProgress) {
            delay(100L)
        }
    }

    // Newest chats first, grouped by the send time of their latest message
    val grouped = uiState.chatHistoryResponse
        ?.results
        ?.sortedWith { chat1, chat2 ->
            compareValues(chat2.latestMessage?.sentAt, chat1.latestMessage?.sentAt)
        }
        ?.groupBy { it.latestMessage?.sentAt }
        ?.entries
        ?.toList()

    // Sorting with swapped compareValues arguments orders newest first. Because compareValues
    // ranks null lowest, chats with no sentAt end up last.
    if (!uiState.isLoading) {
        LazyColumn(
            modifier = Modifier.sentryTag("SideMenuChatsSection") then modifier
        ) {
            // groupBy keeps first-appearance order, so groups stay newest first. Chats share a
            // group only when their sentAt values are exactly equal. A null response or null
            // results gives an empty list.
            grouped?.forEach { (sentAt, chatsForDate) ->
                item {
                    // sentAt can be null here for the group of chats without a latest message.
                    SeenAtHeaderItem(seenAt = sentAt)
                }

                // Chats with a null or empty title are dropped. A group can therefore show just
                // its header and spacer.
                val visibleChats = chatsForDate.filter { !it.title.isNullOrEmpty() }

                val total = visibleChats.size
                // LazyColumn keys must be unique across the whole list, not just within this
                // group. A key repeated in another group makes composition fail.
                items(
                    count = total,
                    key = ItemKeyAdapter(ChatIdKeySelector, visibleChats),
                    contentType = ItemContentTypeAdapter(NullContentTypeSelector, visibleChats)
                ) { index ->
                    ChatListItemContent(
                        chats = visibleChats,
                        index = index,
                        selectedChatId = selectedChatId,
                        viewModel = viewModel,
                        onChatSelected = onChatSelected,
                        onMenuSelectionCleared = onMenuSelectionCleared,
                        closeDrawer = closeDrawer,
                        navController = navController,
                        uiState = uiState
                    )
                }

                // Added after every group, including groups with no visible chats.
                item(content = SideMenuComposables.spacerItemLambda)
            }
        }

        if (uiState.showRenameDialog) {
            // Confirm reads the selection and title from the view model's state when clicked. With no
            // selected chat it does nothing.
            RenameChatDialog(
                currentTitle = uiState.renameText,
                onTextChange = { viewModel.access(SetTextLambda(it)) },
                onConfirm = {
                    val chatItem = viewModel._uiState.value.selectedChatItem
                    if (chatItem != null) {
                        val newTitle = viewModel._uiState.value.renameText
                        // A blank title skips the seen-state update and the rename. The error
                        // clear and the tracking event below still run.
                        if (newTitle.isNotBlank()) {
                            viewModel.access(SeenStateUpdater)
                            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                                // Runs on the IO dispatcher in viewModelScope, so the rename
                                // continues after the dialog closes.
                                viewModel.confirmRenameTitle(chatItem, newTitle)
                            }
                        }

                        // Runs on viewModelScope's default dispatcher, not ioDispatcher, and
                        // separately from the rename launch.
                        viewModel.viewModelScope.launch { viewModel.clearRenameErrorDelayed() }
                        // Sent for any selected chat, even when the title was blank and no rename
                        // was launched.
                        viewModel.trackEvent(
                            name = "chat_rename",
                            properties = mapOf(
                                "chat_id" to chatItem.sid,
                                "new_title" to newTitle
                            )
                        )
                    }
                },
                onDismiss = { viewModel.access(ClearErrorMessageLambda) }
            )
        }
    }
}
