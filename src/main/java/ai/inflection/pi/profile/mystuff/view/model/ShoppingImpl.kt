package ai.inflection.pi.profile.mystuff.view.model

import android.content.Context
import dispatchers.IoDispatcher
import kotlinx.coroutines.withContext
import network.ShoppingClient

/**
 * Every call runs inside withContext(ioDispatcher), so callers can invoke these from any
 * coroutine, including the main one, and resume on their own context once it returns.
 */
class ShoppingImpl(
    context: Context,
    private val ioDispatcher: IoDispatcher,
    internal val shoppingClient: ShoppingClient,
) : Shopping {

    override suspend fun fetchShoppingList(): ShoppingContent? =
        withContext(ioDispatcher) { GetShoppingContinuation(this@ShoppingImpl)() }

    override suspend fun fetchShoppingItem(id: String): ShoppingContent? =
        withContext(ioDispatcher) { GetShoppingItemContinuation(this@ShoppingImpl, id)() }

    /**
     * A failed markAsDone yields null. Success sets only shoppingDoneResponse.
     */
    override suspend fun shoppingDone(shoppingDoneRequest: ShoppingDoneRequest): ShoppingContent? {
        return withContext(ioDispatcher) {
            try {
                val response = shoppingClient.markAsDone(shoppingDoneRequest)
                ShoppingContent(shoppingDoneResponse = response)
            } catch (e: Exception) {
                null
            }
        }
    }

    override suspend fun fetchFavorites(): ShoppingContent? =
        withContext(ioDispatcher) { GetFavoritesContinuation(this@ShoppingImpl)() }

    override suspend fun updateFavorites(favoritesRequest: FavoritesRequest): ShoppingContent? =
        withContext(ioDispatcher) { AddFavoritesCoroutine(this@ShoppingImpl, favoritesRequest)() }

    override suspend fun deleteFavorite(id: String): ShoppingContent? =
        withContext(ioDispatcher) { DeleteFavoritesContinuation(this@ShoppingImpl, id)() }

    override suspend fun fetchReminders(): ShoppingContent? =
        withContext(ioDispatcher) { GetReminderContinuation(this@ShoppingImpl)() }

    override suspend fun createReminder(createReminderObject: CreateReminderRequest): ShoppingContent? =
        withContext(ioDispatcher) { CreateReminderCoroutine(this@ShoppingImpl, createReminderObject)() }

    override suspend fun editReminder(id: String, reminderObject: CreateReminderRequest): ShoppingContent? =
        withContext(ioDispatcher) { EditReminderContinuation(this@ShoppingImpl, id, reminderObject)() }

    /**
     * A throwing client call yields null, and success sets only updateReminderResponse.
     */
    override suspend fun updateReminder(id: String, reminderObject: ReminderRequest): ShoppingContent? {
        return withContext(ioDispatcher) {
            try {
                val response = shoppingClient.updateReminder(
                    id,
                    reminderObject
                )
                ShoppingContent(updateReminderResponse = response)
            } catch (e: Exception) {
                null
            }
        }
    }

    override suspend fun deleteReminder(id: String): ShoppingContent? =
        withContext(ioDispatcher) { DeleteReminderContinuation(this@ShoppingImpl, id)() }

    override suspend fun deleteAllReminders(deleteAllReminders: DeleteAllReminderReq): ShoppingContent? =
        withContext(ioDispatcher) { DeleteAllReminderCoroutine(this@ShoppingImpl, deleteAllReminders)() }

    override suspend fun fetchToDos(): ShoppingContent? =
        withContext(ioDispatcher) { GetToDoContinuation(this@ShoppingImpl)() }

    override suspend fun createToDo(createToDOObject: CreateToDoRequest): ShoppingContent? =
        withContext(ioDispatcher) { CreateToDoCoroutine(this@ShoppingImpl, createToDOObject)() }

    /**
     * Any Exception from editToDO becomes null instead of being thrown. On success the state fills
     * only updateToDoResponse.
     */
    override suspend fun updateToDo(toDOObject: EditToDO): ShoppingContent? {
        return withContext(ioDispatcher) {
            try {
                val response = shoppingClient.editToDO(toDOObject)
                ShoppingContent(updateToDoResponse = response)
            } catch (e: Exception) {
                null
            }
        }
    }

    override suspend fun deleteToDo(deleteToDO: DeleteToDORequest): ShoppingContent? =
        withContext(ioDispatcher) { DeleteToDoContinuation(this@ShoppingImpl, deleteToDO)() }
}
