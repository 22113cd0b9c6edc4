package api

import ai.inflection.pi.login.networking.CreateUserRequest
import ai.inflection.pi.login.networking.VerifyOTPRequest
import ai.inflection.pi.login.networking.VerifyPhoneNumberResponse
import ai.inflection.pi.root.networking.UserResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Account calls of onboarding and phone login (also imported as `auth.AuthService`). */
interface AuthService {
    /** Creates or updates the current user; a phone number makes the server send a one-time code. */
    @POST("/api/user")
    suspend fun createUser(@Body request: CreateUserRequest): ApiResponse<UserResponse>

    /** The body is a JSON string: the current user's first name, "" when unset. */
    @GET("/api/user/name")
    suspend fun getCurrentUser(): ApiResponse<String>

    @GET("/api/auth/phone")
    suspend fun verifyPhoneNumber(@Query("phoneNumber") phoneNumber: String): ApiResponse<VerifyPhoneNumberResponse>

    /** Success opens the session (Set-Cookie). */
    @POST("/api/auth/phone/verify")
    suspend fun verifyOTP(@Body request: VerifyOTPRequest): ApiResponse<Unit>
}
