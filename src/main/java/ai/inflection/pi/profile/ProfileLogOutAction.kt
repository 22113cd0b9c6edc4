/*
 * Forwards a LOG_OUT action, with the stored context and router, to the view model on each call.
 */
package ai.inflection.pi.profile

import android.content.Context

class ProfileLogOutAction(
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val router: ProfileRouter
) : () -> Unit {

    override fun invoke() {
        viewModel.onAction(ProfileAction.LOG_OUT, context, router)
    }

}
