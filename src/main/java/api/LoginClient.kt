package api

import ai.inflection.pi.login.networking.SocialLoginRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** Social sign-in. A plain call: an HTTP error throws HttpException, read by ServiceWrapper. */
interface LoginClient {
    @POST("/api/auth/social/{provider}")
    suspend fun socialLogin(@Path("provider") provider: String, @Body request: SocialLoginRequest)
}
