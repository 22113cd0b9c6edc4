/*
 * An immutable snapshot of the chat history UI: the loaded response, plus the flags, selection and
 * text behind its popup and rename dialog.
 */
package ai.inflection.pi.sidemenu.model

data class ChatHistoryState(
  val chatHistoryResponse: SideMenuChatHistoryResponse?,
  val isLoading: Boolean,
  val showChatPopup: Boolean,
  val selectedChatItem: ConversationItem?,
  val showRenameDialog: Boolean,
  val renameText: String,
  val renameError: String?,
  val isRenameInProgress: Boolean
)
