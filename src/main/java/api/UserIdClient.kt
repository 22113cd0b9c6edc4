package api

import ai.inflection.pi.analytics.networking.UserIdResponse
import retrofit2.http.GET

/** Stable user id for analytics; a plain call that throws on failure. */
interface UserIdClient {
    @GET("/api/user/id")
    suspend fun getUserId(): UserIdResponse
}
