package ai.inflection.pi.profile.mystuff.view.model

import android.content.Context
import com.skydoves.sandwich.getOrNull
import dispatchers.IoDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import network.ShoppingClient

/** The repository's other name (the DI factory's comments call it MyStuffRepository). */
typealias MyStuffRepository = Shopping

/**
 * My Stuff repository. Every member returns a ShoppingContent with the one field for its call
 * filled, or null when the call failed. (Shopping.kt and ShoppingImpl.kt hold another version of
 * this API, out of the build.)
 */
interface Shopping {

    suspend fun fetchShoppingList(): ShoppingContent?

    suspend fun fetchShoppingItem(id: String): ShoppingContent?

    suspend fun shoppingDone(shoppingDoneRequest: ShoppingDoneRequest): ShoppingContent?

    suspend fun fetchFavorites(): ShoppingContent?

    suspend fun updateFavorites(favoritesRequest: FavoritesRequest): ShoppingContent?

    /** Non-null once the favorite is deleted. */
    suspend fun deleteFavorite(id: String): ShoppingContent?

    suspend fun fetchReminders(): ShoppingContent?

    suspend fun createReminder(createReminderObject: CreateReminderRequest): ShoppingContent?

    suspend fun editReminder(id: String, reminderObject: CreateReminderRequest): ShoppingContent?

    suspend fun updateReminder(id: String, reminderObject: ReminderRequest): ShoppingContent?

    /** The reply names the deleted reminder. */
    suspend fun deleteReminder(id: String): ShoppingContent?

    suspend fun deleteAllReminders(deleteAllReminders: DeleteAllReminderReq): ShoppingContent?

    suspend fun fetchToDos(): ShoppingContent?

    suspend fun createToDo(createToDOObject: CreateToDoRequest): ShoppingContent?

    /** Null means editToDO threw. */
    suspend fun updateToDo(toDOObject: EditToDO): ShoppingContent?

    suspend fun deleteToDo(deleteToDO: DeleteToDORequest): ShoppingContent?
}

/**
 * Every call runs inside withContext(ioDispatcher), so callers can invoke these from any
 * coroutine, including the main one. A call that throws yields null. The bodies are those of the
 * decompiled state machines in model/ named Get…Continuation, Delete…Continuation and
 * EditReminderContinuation (out of the build).
 */
class ShoppingImpl(
    context: Context,
    private val ioDispatcher: IoDispatcher,
    internal val shoppingClient: ShoppingClient,
) : Shopping {

    private suspend fun call(block: suspend () -> ShoppingContent?): ShoppingContent? =
        withContext(ioDispatcher) {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }

    override suspend fun fetchShoppingList() =
        call { ShoppingContent(shoppingResponse = shoppingClient.getShopping().getOrNull()) }

    override suspend fun fetchShoppingItem(id: String) =
        call { ShoppingContent(shoppingItem = shoppingClient.getShoppingItem(id).getOrNull()) }

    override suspend fun shoppingDone(shoppingDoneRequest: ShoppingDoneRequest) =
        call { ShoppingContent(shoppingDoneResponse = shoppingClient.markAsDone(shoppingDoneRequest)) }

    override suspend fun fetchFavorites() =
        call { ShoppingContent(favoritesResponse = shoppingClient.getFavorites().getOrNull()) }

    override suspend fun updateFavorites(favoritesRequest: FavoritesRequest) =
        withContext(ioDispatcher) { AddFavoritesCoroutine(this@ShoppingImpl, favoritesRequest)() }

    override suspend fun deleteFavorite(id: String) =
        call { ShoppingContent(favoriteDeletedResponse = shoppingClient.deleteFavorite(id)) }

    override suspend fun fetchReminders() =
        call { ShoppingContent(reminderResponse = shoppingClient.getReminder().getOrNull()) }

    override suspend fun createReminder(createReminderObject: CreateReminderRequest) =
        withContext(ioDispatcher) { CreateReminderCoroutine(this@ShoppingImpl, createReminderObject)() }

    override suspend fun editReminder(id: String, reminderObject: CreateReminderRequest) =
        call { ShoppingContent(updateReminderResponse = shoppingClient.editReminder(id, reminderObject)) }

    override suspend fun updateReminder(id: String, reminderObject: ReminderRequest) =
        call { ShoppingContent(updateReminderResponse = shoppingClient.updateReminder(id, reminderObject)) }

    override suspend fun deleteReminder(id: String) =
        call { ShoppingContent(updateReminderResponse = shoppingClient.deleteReminder(id)) }

    override suspend fun deleteAllReminders(deleteAllReminders: DeleteAllReminderReq) =
        withContext(ioDispatcher) { DeleteAllReminderCoroutine(this@ShoppingImpl, deleteAllReminders)() }

    override suspend fun fetchToDos() =
        call { ShoppingContent(toDoResponse = shoppingClient.getToDo().getOrNull()) }

    override suspend fun createToDo(createToDOObject: CreateToDoRequest) =
        withContext(ioDispatcher) { CreateToDoCoroutine(this@ShoppingImpl, createToDOObject)() }

    override suspend fun updateToDo(toDOObject: EditToDO) =
        call { ShoppingContent(updateToDoResponse = shoppingClient.editToDO(toDOObject)) }

    /** Deletes only the first id of the request, as the decompiled body does. */
    override suspend fun deleteToDo(deleteToDO: DeleteToDORequest) =
        call { ShoppingContent(deletedToDoResponse = shoppingClient.deleteToDo(deleteToDO.ids?.get(0))) }
}
