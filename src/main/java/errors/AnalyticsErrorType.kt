package errors

import com.skydoves.sandwich.ApiResponse

/** The `error_type` values sent with error events. */
enum class AnalyticsErrorType(val value: String) {
    AUDIO_ERROR("audio_error"),
    AUDIO_PLAYER_END_ERROR("audio_player_end_error"),
    AUDIO_RECORD_START_ERROR("audio_record_start_error"),
    AZURE_SPEECH_STOPPING_ERROR("azure_speech_stopping_error"),
    GOOGLE_LOGIN_ERROR("google_login_error"),
    GOOGLE_SIGN_IN_UNSUCCESSFUL("google_sign_in_unsuccessful"),
    GOOGLE_SIGN_UP_ERROR("google_sign_up_error"),
    MESSAGE_SEND_RECEIVE("message_send_receive"),
    SPEECH_ERROR("speech_error"),
    TOPIC_DETAIL_FETCH("topic_detail_fetch"),
    UPDATE_PREFERRED_VOICE_ERROR("update_preferred_voice_error"),
    ;

    val label: String get() = value

    fun value(): String = value
}

object ErrorMapper {
    /** The exception of a failed call; for an HTTP error, one naming its status and body. */
    fun getThrowableFromFailure(failure: ApiResponse.Failure<*>): Throwable = when (failure) {
        is ApiResponse.Failure.Exception -> failure.exception
        is ApiResponse.Failure.Error -> RuntimeException("HTTP ${failure.statusCode.code}: ${failure.errorBody?.string()}")
        else -> RuntimeException(failure.toString())
    }
}
