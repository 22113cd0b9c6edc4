package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.model.TodosResponse
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class TodosLazyColumnContent(
    val messageId: String,
    val deletedTodoItem: String,
    val todos: List<TodosResponse>,
    val onUpdateTodo: (String, Boolean, String) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(todos, key = { todo -> todo.id }) { todo ->
            TodoListItemContent(todo, todos, messageId, onUpdateTodo, deletedTodoItem)
        }
    }
}
