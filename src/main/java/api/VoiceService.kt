/*
 * Saves the user's settings to the server with one POST whose ApiResponse has no body.
 */
package api

import ai.inflection.pi.settings.networking.UpdateSettingsRequest
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface VoiceService {
    @POST("/api/user/settings")
    suspend fun updateSettings(@Body request: UpdateSettingsRequest): ApiResponse<Unit>
}
