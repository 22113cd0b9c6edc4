package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.ShoppingContent

internal suspend fun ShoppingViewModel.FetchToDoResponseCoroutine() {
    val toDoList: ShoppingContent? = repository.fetchToDos()
    todoState.value = toDoList?.toDoResponse
}
