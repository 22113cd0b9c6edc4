/*
 * Reloads the shopping list item each time the observed lifecycle resumes. The id is read from the
 * shared reference at the moment of the event, and the fetch runs on the view model's scope with
 * its IO dispatcher.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.viewModel.FetchShoppingListItemByIdCoroutine
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ResumeLoadObserver(
    val viewModel: ShoppingViewModel,
    val shoppingId: Ref.ObjectRef<String>
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_RESUME) {
            // A null id becomes the empty string, so a fetch is still launched.
            val currentShoppingId = shoppingId.element ?: ""
            // Because the job runs in viewModelScope, it continues past the current screen's
            // lifecycle until that scope is cancelled.
            viewModel.viewModelScope.launch(
                viewModel.Dispatcher_IO,
                block = FetchShoppingListItemByIdCoroutine(viewModel, currentShoppingId, null)
            )
        }
    }
}
