package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.model.TodosResponse

// Marks the todo as not completed again once its checkbox is cleared.
internal class TodoCheckedCallback(
    private val onUpdateTodo: ((String, Boolean, String) -> Unit)?,
    private val messageId: String?,
    private val todo: TodosResponse
) : (Boolean) -> Unit {
    override fun invoke(isUserChecked: Boolean) {
        // Checking again is ignored; clearing reports only when both the callback and the message
        // id exist.
        if (isUserChecked) return
        if (onUpdateTodo != null && messageId != null) {
            onUpdateTodo(todo.todo.id, false, messageId)
        }
    }
}
