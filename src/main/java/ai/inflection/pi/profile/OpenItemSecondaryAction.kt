/*
 * Invoking this callback passes the cell's action, context and router to the view model, the same
 * call the primary cell action makes.
 */
package ai.inflection.pi.profile

import android.content.Context

class OpenItemSecondaryAction(
    private val viewModel: ProfileViewModel,
    private val item: ProfileCellData,
    private val context: Context,
    private val router: ProfileRouter,
) : () -> Unit {
    override fun invoke() {
        viewModel.onAction(item.action, context, router)
    }
}
