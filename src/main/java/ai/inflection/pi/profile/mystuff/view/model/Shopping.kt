package ai.inflection.pi.profile.mystuff.view.model

/**
 * My Stuff repository (DI calls it MyStuffRepository). Every member returns a ShoppingContent
 * with the one field for its call filled, or null when the call failed.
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

    /**
     * In ShoppingImpl, null means editToDO threw.
     */
    suspend fun updateToDo(toDOObject: EditToDO): ShoppingContent?

    suspend fun deleteToDo(deleteToDO: DeleteToDORequest): ShoppingContent?
}
