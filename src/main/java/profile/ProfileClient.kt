/*
 * Declares Retrofit calls for file upload, support tickets, feedback and the user account. Every
 * call returns ApiResponse, so HTTP and network failures come back as Failure values rather than
 * as thrown exceptions.
 */
package profile

import ai.inflection.pi.profile.account.model.AccountDetailsRequest
import ai.inflection.pi.profile.networking.FeedbackRequest
import ai.inflection.pi.profile.networking.FeedbackResponse
import ai.inflection.pi.profile.networking.FeedbackSubmitResponse
import ai.inflection.pi.profile.networking.SupportRequest
import ai.inflection.pi.profile.networking.SupportTicketResponse
import ai.inflection.pi.profile.networking.UploadFileResponse
import com.skydoves.sandwich.ApiResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part

/** Account, help and feedback calls (also imported as `r.ProfileClient` and `api.UserApi`). */
interface ProfileClient {
    /** Multipart form with the file in field `file`. */
    @Multipart
    @POST("/api/files")
    suspend fun uploadFile(@Part file: MultipartBody.Part): ApiResponse<UploadFileResponse>

    @POST("/api/support")
    suspend fun submitSupport(@Body request: SupportRequest): ApiResponse<SupportTicketResponse>

    /**
     * GET and POST share /api/feedback: this call reads the form, and submitFeedback sends the
     * answers.
     */
    @GET("/api/feedback")
    suspend fun getFeedbackForm(): ApiResponse<FeedbackResponse>

    @POST("/api/feedback")
    suspend fun submitFeedback(@Body request: FeedbackRequest): ApiResponse<FeedbackSubmitResponse>

    /**
     * The Unit result means success carries no body to decode; only the outcome matters.
     */
    @PATCH("/api/user")
    suspend fun saveAccountDetails(@Body request: AccountDetailsRequest): ApiResponse<Unit>

    /**
     * Deletes the account at /api/user, the same path saveAccountDetails PATCHes, and sends no
     * body.
     */
    @DELETE("/api/user")
    suspend fun deleteProfile(): ApiResponse<Unit>
}
