package api

import ai.inflection.pi.root.networking.StartChatResponse
import ai.inflection.pi.root.networking.UserResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/** The calls that route the app at start. */
interface RootApi {
    /** The caller passes `Any()`, which Moshi writes as `{}`. */
    @POST("/api/user/profile")
    suspend fun getUserProfile(@Body body: Any): ApiResponse<UserResponse>

    @Headers("X-Api-Version: 2")
    @POST("/api/chat/start")
    suspend fun startChat(): ApiResponse<StartChatResponse>
}
