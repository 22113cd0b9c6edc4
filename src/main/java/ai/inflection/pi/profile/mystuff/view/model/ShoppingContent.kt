/*
 * Carries the result of one shopping-client call. Each operation class in this package fills only
 * the field for its own reply and leaves the rest null, so consumers learn what happened by
 * checking which field is non-null.
 */
package ai.inflection.pi.profile.mystuff.view.model

data class ShoppingContent(
    val shoppingResponse: ShoppingResponse? = null,
    val reminderResponse: ReminderResponse? = null,
    val favoritesResponse: FavoritesResponse? = null,
    val updatedFavoritesResponse: UpdatedFavoriteResponse? = null,
    val favoriteDeletedResponse: FavoriteDeletedResponse? = null,
    val shoppingDoneResponse: ShoppingDoneResponse? = null,
    val updateReminderResponse: UpdateReminderResponse? = null,
    val shoppingItem: ShoppingListResponse? = null,
    val toDoResponse: ToDoResponse? = null,
    val createToDoResponse: CreateToDoResponse? = null,
    val updateToDoResponse: UpdateTodoResponse? = null,
    val deletedToDoResponse: DeletedTodoResponse? = null,
    val deletedAllReminder: BulkDeleteResponse? = null
)
