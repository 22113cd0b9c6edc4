/*
 * A conversation list payload: a required results list and an optional next string.
 */
package ai.inflection.pi.sidemenu.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SideMenuChatHistoryResponse(
  val next: String?,
  val results: List<ConversationItem>
)
