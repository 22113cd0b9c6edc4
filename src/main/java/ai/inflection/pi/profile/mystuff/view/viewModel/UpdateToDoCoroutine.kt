package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.profile.mystuff.view.model.EditToDO
import ai.inflection.pi.profile.mystuff.view.model.ShoppingContent

internal suspend fun ShoppingViewModel.UpdateToDoCoroutine(reminderObject: EditToDO) {
    val response: ShoppingContent? = repository.updateToDo(reminderObject)
}
