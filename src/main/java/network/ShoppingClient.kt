package network

import ai.inflection.pi.profile.mystuff.view.model.BulkDeleteResponse
import ai.inflection.pi.profile.mystuff.view.model.CreateReminderRequest
import ai.inflection.pi.profile.mystuff.view.model.CreateToDoRequest
import ai.inflection.pi.profile.mystuff.view.model.CreateToDoResponse
import ai.inflection.pi.profile.mystuff.view.model.DeleteAllReminderReq
import ai.inflection.pi.profile.mystuff.view.model.DeleteToDORequest
import ai.inflection.pi.profile.mystuff.view.model.DeletedTodoResponse
import ai.inflection.pi.profile.mystuff.view.model.EditToDO
import ai.inflection.pi.profile.mystuff.view.model.FavoriteDeletedResponse
import ai.inflection.pi.profile.mystuff.view.model.FavoritesRequest
import ai.inflection.pi.profile.mystuff.view.model.FavoritesResponse
import ai.inflection.pi.profile.mystuff.view.model.ReminderRequest
import ai.inflection.pi.profile.mystuff.view.model.ReminderResponse
import ai.inflection.pi.profile.mystuff.view.model.ShoppingDoneRequest
import ai.inflection.pi.profile.mystuff.view.model.ShoppingDoneResponse
import ai.inflection.pi.profile.mystuff.view.model.ShoppingListResponse
import ai.inflection.pi.profile.mystuff.view.model.ShoppingResponse
import ai.inflection.pi.profile.mystuff.view.model.ToDoResponse
import ai.inflection.pi.profile.mystuff.view.model.UpdateReminderResponse
import ai.inflection.pi.profile.mystuff.view.model.UpdateTodoResponse
import ai.inflection.pi.profile.mystuff.view.model.UpdatedFavoriteResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * My-stuff calls: shopping lists, favorites, reminders, to-dos. Reads return ApiResponse (callers
 * unwrap it); writes are plain calls that throw on failure (callers catch).
 */
interface ShoppingClient {
    @GET("/api/shopping")
    suspend fun getShopping(): ApiResponse<ShoppingResponse>

    /**
     * Fetches one list by id; Retrofit URL-encodes the id into the path segment.
     */
    @GET("/api/shopping/{id}")
    suspend fun getShoppingItem(@Path("id") id: String): ApiResponse<ShoppingListResponse>

    /**
     * PATCH on the collection path, so what to mark done travels only in the request body.
     */
    @PATCH("/api/shopping")
    suspend fun markAsDone(@Body request: ShoppingDoneRequest): ShoppingDoneResponse

    @GET("/api/favorites")
    suspend fun getFavorites(): ApiResponse<FavoritesResponse>

    /**
     * POST to the collection with no id in the path; the request body says what to store.
     */
    @POST("/api/favorites")
    suspend fun updateFavorites(@Body request: FavoritesRequest): UpdatedFavoriteResponse

    /**
     * Deletes one favorite named by the id in the path.
     */
    @DELETE("/api/favorites/{id}")
    suspend fun deleteFavorite(@Path("id") id: String): FavoriteDeletedResponse

    @GET("/api/reminders")
    suspend fun getReminder(): ApiResponse<ReminderResponse>

    @POST("/api/reminders")
    suspend fun createReminder(@Body request: CreateReminderRequest): UpdateReminderResponse

    /**
     * PUT sends a full CreateReminderRequest, the same body as createReminder, whereas
     * updateReminder below PATCHes with a ReminderRequest.
     */
    @PUT("/api/reminders/{id}")
    suspend fun editReminder(@Path("id") id: String, @Body request: CreateReminderRequest): UpdateReminderResponse

    @PATCH("/api/reminders/{id}")
    suspend fun updateReminder(@Path("id") id: String, @Body request: ReminderRequest): UpdateReminderResponse

    /** Answers with the deleted reminder. */
    @DELETE("/api/reminders/{id}")
    suspend fun deleteReminder(@Path("id") id: String): UpdateReminderResponse

    @HTTP(method = "DELETE", path = "/api/reminders", hasBody = true)
    suspend fun deleteAllReminders(@Body request: DeleteAllReminderReq): BulkDeleteResponse

    @GET("/api/todos")
    suspend fun getToDo(): ApiResponse<ToDoResponse>

    @POST("/api/todos")
    suspend fun createToDo(@Body request: CreateToDoRequest): CreateToDoResponse

    /**
     * Edits with PATCH on the collection path, so the body must identify the to-do.
     */
    @PATCH("/api/todos")
    suspend fun editToDO(@Body request: EditToDO): UpdateTodoResponse

    /** One to-do; a null id fails in Retrofit before any request. */
    @DELETE("/api/todos/{id}")
    suspend fun deleteToDo(@Path("id") id: String?): DeletedTodoResponse

    @HTTP(method = "DELETE", path = "/api/todos", hasBody = true)
    suspend fun deleteToDO(@Body request: DeleteToDORequest): DeletedTodoResponse
}
