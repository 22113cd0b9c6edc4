/*
 * Declares the chat screen's Retrofit endpoints. Each is a suspend call that returns a sandwich
 * ApiResponse, so callers branch on success or error instead of catching exceptions. It covers
 * creating conversations, paging messages backwards with a before cursor, flagging single
 * messages, and reading and editing the reminder, to-do and shopping cards. fetchChatHistory at
 * the end only reorders the arguments for its callers.
 */
package api

import ai.inflection.pi.messaging.networking.ChatHistoryResponse
import ai.inflection.pi.messaging.networking.ConversationRequest
import ai.inflection.pi.messaging.networking.CreateConversationIdResponse
import ai.inflection.pi.profile.mystuff.view.model.EditToDO
import ai.inflection.pi.profile.mystuff.view.model.ReminderRequest
import ai.inflection.pi.profile.mystuff.view.model.ReminderSingleResponse
import ai.inflection.pi.profile.mystuff.view.model.ShoppingListResponse
import ai.inflection.pi.profile.mystuff.view.model.ShoppingResponse
import ai.inflection.pi.profile.mystuff.view.model.TodosResponse
import ai.inflection.pi.profile.mystuff.view.model.UpdateReminderResponse
import ai.inflection.pi.profile.mystuff.view.model.UpdateTodoResponse
import ai.inflection.pi.root.networking.StartChatResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Chat screen calls: conversations, history pages, flags and the cards shown in chat. */
interface ChatHistoryApi {
    /**
     * The header asks the server for version 2 of the start chat response, as RootApi.startChat
     * does with the same request.
     */
    @Headers("X-Api-Version: 2")
    @POST("/api/chat/start")
    suspend fun getStartChat(): ApiResponse<StartChatResponse>

    @POST("/api/conversations")
    suspend fun createConversationId(): ApiResponse<CreateConversationIdResponse>

    /**
     * Posts to the same path as createConversationId, but with a ConversationRequest body.
     */
    @POST("/api/conversations")
    suspend fun createConversationIdWithParent(
        @Body conversationRequest: ConversationRequest,
    ): ApiResponse<CreateConversationIdResponse>

    /** A page of up to [limit] messages, oldest first, sent before the message [nextBefore]. */
    @GET("/api/conversations/{sessionId}/messages")
    suspend fun fetchChatHistoryPage(
        @Path("sessionId") sessionId: String,
        @Query("limit") limit: Int,
        @Query("before") nextBefore: String?,
    ): ApiResponse<ChatHistoryResponse>

    /**
     * Flagging is a POST and unflagging a DELETE on the same path, so the two differ only by HTTP
     * method.
     */
    @POST("/api/messages/{messageId}/flag")
    suspend fun flagMessage(@Path("messageId") messageId: String): ApiResponse<Unit>

    @DELETE("/api/messages/{messageId}/flag")
    suspend fun unflagMessage(@Path("messageId") messageId: String): ApiResponse<Unit>

    @GET("/api/reminders/{reminderId}")
    suspend fun getReminder(@Path("reminderId") reminderId: String): ApiResponse<ReminderSingleResponse>

    /**
     * This and fetchTodosData declare the same GET, so both return the same data for the same id.
     */
    @GET("/api/todos/{id}")
    suspend fun fetchTodosDataWithId(@Path("id") id: String): ApiResponse<TodosResponse>

    @GET("/api/todos/{id}")
    suspend fun fetchTodosData(@Path("id") id: String): ApiResponse<TodosResponse>

    @GET("/api/shopping/{shoppingId}")
    suspend fun getShoppingList(@Path("shoppingId") shoppingId: String): ApiResponse<ShoppingListResponse>

    @GET("/api/shopping")
    suspend fun getShoppingData(): ApiResponse<ShoppingResponse>

    /** Called through MessageViewModel's missing `messagingClient`, which this interface can back. */
    @PATCH("/api/reminders/{reminderId}")
    suspend fun updateReminder(
        @Path("reminderId") reminderId: String,
        @Body request: ReminderRequest,
    ): ApiResponse<UpdateReminderResponse>

    /**
     * The to-do to edit travels inside the EditToDO body rather than in the path, unlike the
     * reminder update above.
     */
    @PATCH("/api/todos")
    suspend fun updateTodo(@Body editToDO: EditToDO): ApiResponse<UpdateTodoResponse>
}

/** The callers' argument order; Retrofit wants the @Path before the @Query parameters. */
suspend fun ChatHistoryApi.fetchChatHistory(limit: Int, nextBefore: String?, sessionId: String) =
    fetchChatHistoryPage(sessionId, limit, nextBefore)
