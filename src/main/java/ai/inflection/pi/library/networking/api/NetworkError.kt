package ai.inflection.pi.library.networking.api

/**
 * Sealed class representing different types of network errors.
 */
sealed class NetworkError(val message: String, val cause: Throwable? = null) {
    /** Network connectivity issues */
    class NoNetwork(message: String, cause: Throwable? = null) : NetworkError(message, cause)

    /** HTTP status code errors */
    class HttpError(val code: Int, message: String, cause: Throwable? = null) : NetworkError(message, cause)

    /** Timeout errors */
    class Timeout(message: String, cause: Throwable? = null) : NetworkError(message, cause)

    /** Security-related errors */
    class SecurityError(message: String, cause: Throwable? = null) : NetworkError(message, cause)

    /** Host not found or unavailable */
    class HostNotFound(message: String, cause: Throwable? = null) : NetworkError(message, cause)

    /** Unknown or unexpected errors */
    class UnknownError(message: String, cause: Throwable? = null) : NetworkError(message, cause)
}
