package app.api

import ai.inflection.pi.root.networking.StartChatResponse
import ai.inflection.pi.voicecall.networking.VoiceSessionRequest
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import kotlin.Unit

/**
 * API service with endpoints for starting chats and starting or ending voice sessions.
 */
interface SessionApi {

    /**
     * Request a new chat.
     *
     * @return The response describing the started chat.
     */
    @Headers("X-Api-Version: 2")
    @POST("/api/chat/start")
    suspend fun startChat(): ApiResponse<StartChatResponse>

    /**
     * Start a voice session.
     *
     * @param request The parameters for the voice session.
     */
    @POST("/api/voice-session/start")
    suspend fun startVoiceSession(
        @Body request: VoiceSessionRequest,
    ): ApiResponse<Unit>

    /**
     * End the current voice session.
     */
    @POST("/api/voice-session/end")
    suspend fun stopVoiceSession(): ApiResponse<Unit>
}
