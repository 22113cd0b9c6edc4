package api

import ai.inflection.pi.speech.networking.VoiceTokenResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.POST

/** Token for the speech-to-text service: region, JWT with `exp`, provider. */
interface VoiceTokenApi {
    @POST("/api/voice/token")
    suspend fun issueToken(): ApiResponse<VoiceTokenResponse>
}
