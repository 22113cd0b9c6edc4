/*
 * Implements Shopping by forwarding each call to ShoppingClient inside withContext(ioDispatcher),
 * so the client work runs on the injected dispatcher whatever context the caller suspends from.
 * Most methods return the client's value unchanged. Three of them, updateToDO, updateReminder and
 * shoppingDone, instead wrap the client's response in a new ShoppingContentState and turn any
 * thrown Exception into null. No state is kept between calls apart from the injected
 * collaborators.
 */
package ai.inflection.pi.profile.mystuff.view.model

import android.content.Context
import dispatchers.IoDispatcher
import kotlinx.coroutines.withContext
import network.ShoppingClient

class ShoppingImpl(
    context: Context,
    private val ioDispatcher: IoDispatcher,
    private val shoppingClient: ShoppingClient,
) : Shopping {

    /**
     * Pass-through: whatever Result the client produces is returned as is, and since nothing is
     * caught here, an exception the client throws reaches the caller.
     */
    override suspend fun fetchToDos(): Result<ToDoResponse> {
        return withContext(ioDispatcher) {
            (shoppingClient.getToDos())
        }
    }

    override suspend fun fetchReminder(id: String): Result<ReminderResponse> {
        return withContext(ioDispatcher) {
            (shoppingClient.getReminder(id))
        }
    }

    /**
     * Only updateTodoResponse is set; every other ShoppingContentState field keeps its constructor
     * default. Example: if editToDO throws, the caller receives null and the exception itself is
     * dropped.
     */
    override suspend fun updateToDO(toDOObject: EditToDO): ShoppingContentState? {
        return withContext(ioDispatcher) {
            try {
                val response = shoppingClient.editToDO(toDOObject)
                ShoppingContentState(updateTodoResponse = response)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Unlike updateToDO, the client already returns a ShoppingContentState? here, so it is
     * returned without wrapping or catching.
     */
    override suspend fun deleteReminder(id: String): ShoppingContentState? {
        return withContext(ioDispatcher) {
            (shoppingClient.deleteReminder(id))
        }
    }

    override suspend fun deleteToDo(DeleteToDO: DeleteToDORequest): Result<DeleteResponse> {
        return withContext(ioDispatcher) {
            (shoppingClient.deleteToDO(DeleteToDO))
        }
    }

    override suspend fun createReminder(createReminderObject: CreateReminderRequest): Result<ReminderResponse> {
        return withContext(ioDispatcher) {
            (shoppingClient.createReminder(createReminderObject))
        }
    }

    override suspend fun updateReminder(id: String, reminderObject: ReminderRequest): ShoppingContentState? {
        return withContext(ioDispatcher) {
            try {
                val response = shoppingClient.updateReminder(
                    id,
                    reminderObject
                )
                // Same pattern as updateToDO, but the response goes into updateReminderResponse.
                ShoppingContentState(updateReminderResponse = response)
            } catch (e: Exception) {
                null
            }
        }
    }

    override suspend fun deleteAllReminders(deleteAllReminders: DeleteAllReminderReq): ShoppingContentState? {
        return withContext(ioDispatcher) {
            (shoppingClient.deleteAllReminders(deleteAllReminders))
        }
    }

    override suspend fun getCompletedItems(): ShoppingContentState? {
        return withContext(ioDispatcher) {
            (shoppingClient.getCompletedItems())
        }
    }

    override suspend fun createToDO(createToDOObject: CreateToDoRequest): Result<ToDoCreateResponse> {
        return withContext(ioDispatcher) {
            (shoppingClient.createToDo(createToDOObject))
        }
    }

    override suspend fun getShoppingList(): Result<ShoppingListResponse> {
        return withContext(ioDispatcher) {
            (shoppingClient.getShoppingItems())
        }
    }

    override suspend fun shoppingDone(shoppingDoneRequest: ShoppingDoneRequest): ShoppingContentState? {
        return withContext(ioDispatcher) {
            try {
                val response = shoppingClient.markAsDone(shoppingDoneRequest)
                // The response is stored under shoppingDoneResponse, so each of the three wrapping
                // methods fills a different field of ShoppingContentState.
                ShoppingContentState(shoppingDoneResponse = response)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * A null itemId is rejected with an IllegalArgumentException before the client is called.
     */
    override suspend fun deleteShoppingItem(itemId: String?): Result<DeleteShoppingResponse> {
        // The requireNotNull check runs inside withContext, so its IllegalArgumentException is
        // thrown to the caller rather than returned as a Result failure.
        return withContext(ioDispatcher) {
            (shoppingClient.deleteShoppingItem(requireNotNull(itemId) { "itemId must not be null" }))
        }
    }

    override suspend fun createShoppingItemReminder(
        id: String,
        shoppingItemReminder: CreateReminderRequest,
    ): Result<ShoppingItemReminderResponse> {
        return withContext(ioDispatcher) {
            (shoppingClient.createShoppingItemReminder(id, shoppingItemReminder))
        }
    }

    override suspend fun getProducts(): Result<ProductsResponse> {
        return withContext(ioDispatcher) {
            (shoppingClient.getProducts())
        }
    }

    /**
     * As in the other Result-returning methods, the request object goes to the client as given,
     * with no checks here.
     */
    override suspend fun addFavorites(addFavoritesObject: FavoritesRequest): Result<AddFavoritesResponse> {
        return withContext(ioDispatcher) {
            (shoppingClient.addFavorites(addFavoritesObject))
        }
    }
}
