/*
 * Deletes a single reminder by id; when the reminder is null, the request carries a one-element
 * list holding null.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.DeleteToDORequest
import ai.inflection.pi.profile.mystuff.view.model.Todo
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel

class DeleteReminderAction3(
    private val reminder: Todo?,
    private val viewModel: ShoppingViewModel
) : () -> Unit {
    override fun invoke() {
        deleteToDo(viewModel,
            DeleteToDORequest(ids = listOf(reminder?.id)))
    }
}
