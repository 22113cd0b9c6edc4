package ai.inflection.pi.login.ageverification

/**
 * Shows the given error message and clears the loading state
 */
class HandleErrorContinuation(
    private val viewModel: AgeVerificationViewModel,
    private val message: String
) {
    /**
     * Overwrites any earlier error message; loading always ends afterwards.
     */
    fun run() {
        viewModel.errorMessage.value = message
        viewModel.isLoading.value = false
    }
}
