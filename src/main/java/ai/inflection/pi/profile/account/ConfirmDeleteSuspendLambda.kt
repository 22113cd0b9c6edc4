/*
 * Attempts account deletion through the view model's session manager. Success clears the
 * in-progress flag and pops the router to its root. Failure clears the flag and sets a retry
 * message on the main dispatcher.
 */
package ai.inflection.pi.profile.account

import ai.inflection.pi.profile.ProfileRouter
import ai.inflection.pi.profile.popToRoot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfirmDeleteSuspendLambda(
    private val viewModel: AccountViewModel,
    private val router: ProfileRouter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.userSessionManager.deleteAccount()) {
            // On success the flag is cleared on the caller's dispatcher, before navigating to
            // root.
            viewModel.deleteInProgress.value = false
            router.popToRoot()
        } else {
            // Report the failure on the main thread
            withContext(Dispatchers.Main) {
                viewModel.deleteInProgress.value = false
                viewModel.errorMessage.value = "Something went wrong, please try again."
            }
        }
    }
}
