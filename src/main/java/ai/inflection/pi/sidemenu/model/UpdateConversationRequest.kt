/*
 * The PATCH body for updateConversation, carrying one required non-null title.
 */
package ai.inflection.pi.sidemenu.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateConversationRequest(
  val title: String
)
