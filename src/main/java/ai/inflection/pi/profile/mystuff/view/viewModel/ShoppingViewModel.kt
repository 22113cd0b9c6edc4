/*
 * Holds state as flows for shopping lists, favorites, reminders, shopping-done replies and to-dos,
 * and starts the work that loads or changes them. Most methods launch an action in viewModelScope
 * and return at once, with results arriving through the flows; the suspend methods run in the
 * caller's coroutine instead. Action classes take this view model and read the repository and the
 * internal mutable flows directly, so those fields are state shared between this class and them.
 * Many getters are plain aliases of the same flows, so writing through any alias changes what
 * every observer sees.
 */
package ai.inflection.pi.profile.mystuff.view.viewModel

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.DeleteFavoriteCoroutine
import ai.inflection.pi.profile.mystuff.view.SubmitFavoriteCoroutine
import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.CreateReminderRequest
import ai.inflection.pi.profile.mystuff.view.model.CreateToDoRequest
import ai.inflection.pi.profile.mystuff.view.model.DeleteToDORequest
import ai.inflection.pi.profile.mystuff.view.model.EditToDO
import ai.inflection.pi.profile.mystuff.view.model.FavoritesRequest
import ai.inflection.pi.profile.mystuff.view.model.FavoritesResponse
import ai.inflection.pi.profile.mystuff.view.model.ReminderRequest
import ai.inflection.pi.profile.mystuff.view.model.Shopping
import ai.inflection.pi.profile.mystuff.view.model.ShoppingDoneRequest
import ai.inflection.pi.profile.mystuff.view.model.ShoppingDoneResponse
import ai.inflection.pi.profile.mystuff.view.model.ShoppingListResponse
import ai.inflection.pi.profile.mystuff.view.model.ShoppingResponse
import ai.inflection.pi.profile.mystuff.view.model.ReminderResponse
import ai.inflection.pi.profile.mystuff.view.model.ToDoResponse
import ai.inflection.pi.profile.mystuff.view.model.UpdatedFavoriteResponse
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dispatchers.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import conversation.ConversationManager

class ShoppingViewModel(
    internal val repository: Shopping,
    mainDispatcher: CoroutineDispatcher,
    internal val ioDispatcher: IoDispatcher,
    internal val eventsAnalytics: EventsTracking,
    private val manager: ConversationManager
) : ViewModel() {
    private val _shoppingState = MutableStateFlow<ShoppingResponse?>(null)
    /**
     * Exposes the mutable flow itself rather than a read-only view. ShoppingDoneAction writes the
     * shopping state through this name.
     */
    val shoppingStateFlow = _shoppingState

    // The shopping list opened in the Pi's Picks view.
    private val _favoritesState = MutableStateFlow<ShoppingListResponse?>(null)
    /**
     * Same object as _favoritesState, so holders of this name can also set it.
     */
    val favoritesStateFlow = _favoritesState

    // The saved favorites.
    private val _actionState = MutableStateFlow<FavoritesResponse?>(null)
    val actionStateFlow = _actionState

    internal val _reminderState = MutableStateFlow<ReminderResponse?>(null)
    val reminderStateFlow = _reminderState

    /**
     * ShoppingDoneAction sets this to each non-null reply before updating the shopping lists.
     */
    internal val _shoppingDoneState = MutableStateFlow<ShoppingDoneResponse?>(null)
    val shoppingDoneStateFlow = _shoppingDoneState

    private val _manageReminders = MutableStateFlow<Any?>(null)

    internal val _todoState = MutableStateFlow<ToDoResponse?>(null)
    val todoStateFlow = _todoState

    /**
     * Compose snapshot state rather than a flow, so composables that read it recompose when it
     * changes.
     */
    val loadingState = mutableStateOf<String?>(null)

    val events = MutableSharedFlow<Unit>().asSharedFlow()

    // The same states and services under the names the views and actions use.
    val actionState get() = _actionState
    val reminderState get() = _reminderState
    val todoState get() = _todoState
    val favoritesState get() = _favoritesState
    val shoppingState get() = _shoppingState
    /**
     * shoppingResponse, shoppingData and shoppingState all lead to the same flow as
     * shoppingStateFlow.
     */
    val shoppingResponse get() = shoppingStateFlow
    val shoppingData get() = shoppingStateFlow
    val favoritesData get() = actionStateFlow
    /**
     * Reads the current value once; unlike the aliases above, it does not follow later replies.
     */
    val shoppingDoneResponse get() = shoppingDoneStateFlow.value
    val loginEvents get() = events
    val analytics get() = eventsAnalytics
    internal val Dispatcher_IO get() = ioDispatcher

    /** Text handed to the chat screen by "New item". */
    val messagingState = MessagingState

    /** Loads the shopping lists, favorites and to-dos, each in its own coroutine. */
    fun refreshMyStuff() {
        // The three loads are started without waiting on one another, so they finish in no fixed
        // order.
        viewModelScope.launch { FetchShoppingResponseCoroutine() }
        fetchFavorites()
        viewModelScope.launch { FetchToDoResponseCoroutine() }
    }

    fun fetchReminders() {
        // this@ShoppingViewModel is needed because inside launch plain this is the CoroutineScope.
        viewModelScope.launch { FetchReminderLambda(this@ShoppingViewModel).invokeSuspend() }
    }

    fun fetchFavorites() {
        viewModelScope.launch { FetchFavoritesLambda(this@ShoppingViewModel).invokeSuspend() }
    }

    /** Runs in the caller's coroutine; the response lands in shoppingDoneStateFlow. */
    suspend fun markShoppingDone(request: ShoppingDoneRequest) {
        // Exceptions from the action are not caught here and reach the caller.
        ShoppingDoneAction(this, request)()
    }

    fun createToDo(request: CreateToDoRequest) {
        // A repository failure in CreateToDoAction is not caught, so it ends this launched
        // coroutine with the exception.
        viewModelScope.launch { CreateToDoAction(this@ShoppingViewModel, request)() }
    }

    fun editToDo(request: EditToDO) {
        viewModelScope.launch { UpdateCheckedToDoCoroutine(request) }
    }

    fun deleteToDo(request: DeleteToDORequest) {
        viewModelScope.launch { DeleteToDoLambda(this@ShoppingViewModel, request).invokeSuspend() }
    }

    fun createReminder(request: CreateReminderRequest) {
        // CreateReminderAction drops any failure, so nothing here reports that a reminder was not
        // created.
        viewModelScope.launch { CreateReminderAction(this@ShoppingViewModel, request)() }
    }

    fun editReminder(id: String, request: CreateReminderRequest) {
        viewModelScope.launch { EditReminderLambda(this@ShoppingViewModel, id, request).invokeSuspend() }
    }

    fun updateReminder(id: String, request: ReminderRequest) {
        viewModelScope.launch { UpdateReminderCoroutine(id, request) }
    }

    fun deleteReminder(id: String) {
        viewModelScope.launch { DeleteReminderLambda(this@ShoppingViewModel, id).invokeSuspend() }
    }

    /** Deletes a saved favorite and drops it from the favorites state. */
    fun deleteFavoritesItem(id: String) {
        viewModelScope.launch { DeleteFavoritesLambda(this@ShoppingViewModel, id).invokeSuspend() }
    }

    /**
     * Returns null both when the call throws and when the reply has no favorites response, so
     * callers cannot tell the two apart.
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
     * updateFavorite and the one-argument submitFavorite send the same request through
     * addFavorites and return its result unchanged.
     */
    suspend fun updateFavorite(request: FavoritesRequest): UpdatedFavoriteResponse? = addFavorites(request)

    suspend fun submitFavorite(request: FavoritesRequest): UpdatedFavoriteResponse? = addFavorites(request)

    /** Saves the favorite; on success the item takes the new favorite id. */
    suspend fun submitFavorite(request: FavoritesRequest, item: CardItem?, isFavoriteAdded: Boolean) =
        SubmitFavoriteCoroutine(this, request, item, mutableStateOf(isFavoriteAdded)).invoke()

    /**
     * deleteFavoritesFromPisPick only launches the delete, so this suspend call returns before the
     * delete finishes and never sees its failure.
     */
    suspend fun deleteFavorite(id: String) = deleteFavoritesFromPisPick(id)

    /** Deletes the favorite; once it is gone the item has no favorite id. */
    suspend fun deleteFavorite(id: String, item: CardItem?, isFavoriteAdded: Boolean) =
        DeleteFavoriteCoroutine(this, id, item, mutableStateOf(isFavoriteAdded)).invoke()

    /** Sends an analytics event carrying action under the event's own name (as the panel actions do). */
    fun trackEvent(name: String, action: String) = ShoppingBundleRestorer.trackEvent(name, action, this, name)

    internal suspend fun updateToDoCoroutine(request: EditToDO) = UpdateToDoCoroutine(request)

    /**
     * Only the repository delete runs here and no state flow changes. A failure is printed, not
     * reported.
     */
    fun deleteFavoritesFromPisPick(id: String) {
        viewModelScope.launch {
            try {
                repository.deleteFavorite(id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
