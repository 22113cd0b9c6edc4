/*
 * Suspending task that submits feedback through the view model; the given coroutine scope is
 * ignored.
 */
package ai.inflection.pi.profile

import kotlinx.coroutines.CoroutineScope

class ProfileRefreshCoroutine(
    private val viewModel: ProfileViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.submitFeedback()
    }

}
