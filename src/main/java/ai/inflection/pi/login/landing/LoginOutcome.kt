package ai.inflection.pi.login.landing

/**
 * Represents possible outcomes of a login attempt.
 *
 * This sealed class allows exhaustive handling of all login-related states
 * such as success, cancellation, and different types of failures.
 */
sealed class LoginOutcome {
    /**
     * Represents a successful login.
     *
     * @property token The token obtained from the sign-in provider.
     */
    data class Success(val token: String) : LoginOutcome()

    /**
     * Represents a cancelled login attempt, typically when the user declines the sign-in flow.
     */
    object Cancelled : LoginOutcome()

    /**
     * Represents a failure state when the login attempt encounters issues.
     */
    sealed class Failure : LoginOutcome() {
        /**
         * Failure is sealed too, so a when over LoginOutcome can match all four with one `is
         * Failure` branch or list each.
         */
        object Reset : Failure()

        /**
         * Objects with no data: one instance each, so `is` and == checks behave the same.
         */
        object Dismissed : Failure()

        /**
         * Represents an authentication failure that can be retried with the given token.
         *
         * @property token The token to retry with.
         */
        data class AuthRetry(val token: String) : Failure()

        /**
         * Represents a generic error that prevented login from succeeding.
         *
         * @property message A human-readable message describing the error.
         */
        data class Error(val message: String) : Failure()
    }
}
