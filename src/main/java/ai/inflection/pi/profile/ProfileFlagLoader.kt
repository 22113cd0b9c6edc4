/*
 * Copies every value from the token storage's login-required flow into the view model's
 * loginRequired field.
 */
package ai.inflection.pi.profile

class ProfileFlagLoader(
    private val viewModel: ProfileViewModel
) {
    /**
     * Suspends while the flow keeps emitting, and the latest value overwrites the earlier ones.
     */
    suspend fun load() {
        viewModel.tokenStorage.loginRequiredFlow().collect { value ->
            viewModel.loginRequired = value
        }
    }
}
