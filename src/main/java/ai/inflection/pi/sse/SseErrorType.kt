package ai.inflection.pi.sse

/** The kinds of error the chat stream reports, told apart by the error event's code. */
enum class SseErrorType(val code: String?) {
    NO_REMAINING_TURNS("no_remaining_trial_turns"),
    WEEKLY_MESSAGE_LIMIT_EXCEED("weekly_message_limit_exceeded"),
    UNKNOWN(null);

    object SseErrorParser {
        fun parseError(event: SSEMessageEvent.ErrorEvent): SseErrorType = parse(event)
    }

    companion object {
        fun parse(event: SSEMessageEvent.ErrorEvent): SseErrorType =
            entries.firstOrNull { it.code != null && it.code == event.code } ?: UNKNOWN
    }
}
