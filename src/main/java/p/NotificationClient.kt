package p

import ai.inflection.pi.notification.networking.TokenDeletionRequest
import ai.inflection.pi.notification.networking.TokenRegistrationRequest
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST

/** Push token registry. Results are ignored by the caller; ApiResponse keeps failures from throwing. */
interface NotificationClient {
    @POST("/api/push-tokens")
    suspend fun registerToken(@Body request: TokenRegistrationRequest): ApiResponse<Unit>

    @HTTP(method = "DELETE", path = "/api/push-tokens", hasBody = true)
    suspend fun deleteToken(@Body request: TokenDeletionRequest): ApiResponse<Unit>
}
