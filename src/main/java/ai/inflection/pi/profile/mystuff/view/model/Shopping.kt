/*
 * Declares the suspend operations for to-dos, reminders, shopping items, products and favorites
 * that callers use without touching the client directly. Results come back in two shapes: most
 * calls return a Kotlin Result, while several return a nullable ShoppingContentState instead.
 */
package ai.inflection.pi.profile.mystuff.view.model

interface Shopping {

    suspend fun fetchToDos(): Result<ToDoResponse>

    suspend fun fetchReminder(id : String): Result<ReminderResponse>

    /**
     * Callers must handle both shapes: for methods returning ShoppingContentState?, a failure can
     * show up as null rather than as a Result failure.
     */
    suspend fun updateToDO(toDOObject: EditToDO): ShoppingContentState?

    suspend fun deleteReminder(id : String): ShoppingContentState?

    suspend fun deleteToDo(DeleteToDO: DeleteToDORequest): Result<DeleteResponse>

    suspend fun createReminder(createReminderObject: CreateReminderRequest): Result<ReminderResponse>

    suspend fun updateReminder(id : String, reminderObject: ReminderRequest): ShoppingContentState?

    suspend fun deleteAllReminders(deleteAllReminders: DeleteAllReminderReq): ShoppingContentState?

    suspend fun getCompletedItems(): ShoppingContentState?

    suspend fun createToDO(createToDOObject: CreateToDoRequest): Result<ToDoCreateResponse>

    suspend fun getShoppingList(): Result<ShoppingListResponse>

    suspend fun shoppingDone(shoppingDoneRequest: ShoppingDoneRequest): ShoppingContentState?

    suspend fun deleteShoppingItem(itemId: String?): Result<DeleteShoppingResponse>

    suspend fun createShoppingItemReminder(id: String, shoppingItemReminder: CreateReminderRequest): Result<ShoppingItemReminderResponse>

    suspend fun getProducts(): Result<ProductsResponse>

    suspend fun addFavorites(addFavoritesObject: FavoritesRequest): Result<AddFavoritesResponse>

}
