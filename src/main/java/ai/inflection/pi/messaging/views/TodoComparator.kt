package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.model.TodosResponse

class TodoComparator : Comparator<TodosResponse?> {
    override fun compare(todo1: TodosResponse?, todo2: TodosResponse?): Int =
        compareValues(todo2?.todo?.id, todo1?.todo?.id)
}
