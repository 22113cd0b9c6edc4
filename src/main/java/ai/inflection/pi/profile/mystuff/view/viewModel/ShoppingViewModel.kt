package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.profile.mystuff.view.model.FavoritesRequest
import ai.inflection.pi.profile.mystuff.view.model.Shopping
import ai.inflection.pi.profile.mystuff.view.model.ShoppingDoneResponse
import ai.inflection.pi.profile.mystuff.view.model.ShoppingResponse
import ai.inflection.pi.profile.mystuff.view.model.ReminderResponse
import ai.inflection.pi.profile.mystuff.view.model.ToDoResponse
import ai.inflection.pi.profile.mystuff.view.model.UpdatedFavoriteResponse
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dispatchers.IoDispatcher
import kotlinx.coroutines.B_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import conversation.ConversationManager

/**
 * Holds the My Stuff screen state. The public flows are the same MutableStateFlow objects as the
 * private ones, so the action classes assign through them directly.
 */
class ShoppingViewModel(
    internal val repository: Shopping,
    mainDispatcher: B_2,
    private val ioDispatcher: IoDispatcher,
    internal val eventsAnalytics: EventsTracking,
    private val manager: ConversationManager
) : ViewModel() {
    private val _shoppingState = MutableStateFlow<ShoppingResponse?>(null)
    val shoppingStateFlow = _shoppingState

    private val _favoritesState = MutableStateFlow<UpdatedFavoriteResponse?>(null)
    val favoritesStateFlow = _favoritesState

    private val _actionState = MutableStateFlow<Any?>(null)
    val actionStateFlow = _actionState

    internal val _reminderState = MutableStateFlow<ReminderResponse?>(null)
    val reminderStateFlow = _reminderState

    internal val _shoppingDoneState = MutableStateFlow<ShoppingDoneResponse?>(null)
    val shoppingDoneStateFlow = _shoppingDoneState

    private val _manageReminders = MutableStateFlow<Any?>(null)

    internal val _todoState = MutableStateFlow<ToDoResponse?>(null)
    val todoStateFlow = _todoState

    val loadingState = mutableStateOf<Any?>(null)

    val events = MutableSharedFlow<Any>().asSharedFlow()

    /**
     * Runs in the caller's coroutine. Returns null when the repository throws, returns null, or
     * has no updated favorites.
     */
    suspend fun addFavorites(request: FavoritesRequest): UpdatedFavoriteResponse? {
        return try {
            val response = repository.updateFavorites(request)
            response?.updatedFavoritesResponse ?: null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Launched in viewModelScope, so it is cancelled when the ViewModel is cleared. Failures are
     * only printed, and local shopping state is not changed here.
     */
    fun deleteFavoritesFromPisPick(id: String) {
        viewModelScope.launch {
            try {
                repository.deleteShoppingItem(id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
