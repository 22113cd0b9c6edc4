/*
 * Retrofit interface for the conversations endpoints: a GET that lists chat history, and a PATCH
 * that sends an UpdateConversationRequest body for one conversation id. Both results come wrapped
 * in sandwich ApiResponse.
 */
package ai.inflection.pi.sidemenu.model

import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface ConversationApi {
  @GET("/api/conversations")
  suspend fun getChatHistory(): ApiResponse<SideMenuChatHistoryResponse>

  @PATCH("/api/conversations/{conversationId}")
  suspend fun updateConversation(
    @Path("conversationId") conversationId: String,
    @Body request: UpdateConversationRequest,
  ): ApiResponse<Any>
}
