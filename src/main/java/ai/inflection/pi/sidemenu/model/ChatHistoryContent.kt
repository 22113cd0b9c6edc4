/*
 * Holds an optional chat history response, empty when built without arguments.
 */
package ai.inflection.pi.sidemenu.model

data class ChatHistoryContent(
  val chatHistoryResponse: SideMenuChatHistoryResponse? = null
)
