/*
 * Wraps one call to ConversationApi.getChatHistory in a suspending callable. A call that throws,
 * and a failed ApiResponse, are each logged and turned into null. A successful response is
 * unwrapped into a ChatHistoryContent.
 */
package ai.inflection.pi.sidemenu.model

import ai.inflection.pi.discover.data.DiscoverLogger
import com.skydoves.sandwich.getOrThrow

internal class ChatHistoryFetchContinuation(
  private val sideMenuClient: ConversationApi,
) {

  /**
   * Fetches chat history from the network
   *
   * Returns null when the request or unwrapping its response fails.
   */
  suspend operator fun invoke(): ChatHistoryContent? {
    val chatHistoryResponse = try {
      sideMenuClient.getChatHistory()
    } catch (e: Exception) {
      DiscoverLogger.logDebug(
        "chat history fetch exception: ", e.message, "SideMenuImpl"
      )
      return null
    }

    // Kept apart from the first try because getOrThrow throws for an error or exception
    // ApiResponse, which the network call itself returns rather than throws.
    try {
      return ChatHistoryContent(
        chatHistoryResponse = chatHistoryResponse.getOrThrow()
      )
    } catch (e: Exception) {
      DiscoverLogger.logDebug(
        "chat history fetch exception: ", e.message, "SideMenuImpl"
      )
    }

    return null
  }
}
