package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.model.TodosResponse
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

class TodosLazyColumnContent(
    val messageId: String?,
    val deletedTodoItem: String,
    val todos: List<TodosResponse?>,
    val onUpdateTodo: ((String, Boolean, String) -> Unit)?
) : (LazyListScope) -> Unit {

    /**
     * Each row receives its index, the whole list passed twice, the message id, the update
     * callback and the deleted item.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        // A failed fetch leaves a null entry, keyed by its position.
        lazyListScope.itemsIndexed(todos, key = { index, todo -> todo?.todo?.id ?: index }) { index, _ ->
            TodoListItemContent(index, todos, todos, messageId, onUpdateTodo, deletedTodoItem)
        }
    }
}
