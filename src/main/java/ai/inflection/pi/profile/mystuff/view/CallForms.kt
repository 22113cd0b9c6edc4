package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.DeleteAllReminderReq
import ai.inflection.pi.profile.mystuff.view.model.FavoritesItem
import ai.inflection.pi.profile.mystuff.view.model.ShoppingDoneRequest
import ai.inflection.pi.profile.mystuff.view.viewModel.DeleteAllReminderAction
import ai.inflection.pi.profile.mystuff.view.viewModel.FetchShoppingListItemByIdCoroutine
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingDoneAction
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// The functions the views and actions of this package call, under the names and forms they call
// them by; each runs the piece of this package that does the job.

internal fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setFavoriteAdded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** The load of one shopping list as a coroutine body (the launch block form). */
internal fun FetchShoppingListItemByIdCoroutine(
    viewModel: ShoppingViewModel,
    shoppingID: String,
    completion: Nothing?
): suspend CoroutineScope.() -> Unit = { viewModel.FetchShoppingListItemByIdCoroutine(shoppingID) }

/** The bulk reminder delete as a coroutine body (the launch block form). */
internal fun DeleteAllReminderAction(
    model: ShoppingViewModel,
    request: DeleteAllReminderReq,
    completion: Nothing?
): suspend CoroutineScope.() -> Unit = { DeleteAllReminderAction(model, request)() }

/** Loads the shopping list with this id now (PisPickProductView's start effect). */
internal suspend fun CoroutineScope.ShoppingIdLoadEffect(viewModel: ShoppingViewModel, id: String?) =
    ShoppingIdLoadEffect(viewModel, Ref.ObjectRef<String>().also { it.element = id }).invoke(this)

/** Reloads the shopping list with this id on every resume while composed. */
internal fun DisposableEffectScope.LifecycleObserverEffect(
    lifecycleOwner: LifecycleOwner,
    viewModel: ShoppingViewModel,
    id: String?
): DisposableEffectResult =
    LifecycleObserverEffect(lifecycleOwner, viewModel, Ref.ObjectRef<String>().also { it.element = id }).invoke(this)

/**
 * Marks the list done, then, when asked to pop back, hands its id to the previous screen under
 * "doneIntentID" (ShoppingDoneIntentLambda sets it the other way round; nobody reads it).
 */
internal fun ShoppingDoneCoroutine(
    viewModel: ShoppingViewModel,
    request: ShoppingDoneRequest,
    isPopBackStack: Boolean,
    navController: NavController,
    listId: String?
) {
    viewModel.viewModelScope.launch(viewModel.ioDispatcher) { ShoppingDoneAction(viewModel, request)() }
    if (isPopBackStack) {
        navController.previousBackStackEntry?.savedStateHandle?.set("doneIntentID", listId)
    }
}

/** Removes a favorite from the favorites screen (FavoriteRemoveAction). */
internal fun FavoriteRemoveActionForNavigateAway(item: FavoritesItem?, viewModel: ShoppingViewModel, navController: NavController) =
    FavoriteRemoveAction(item, viewModel, navController)()

/** The purchase view, as the cart route calls it. */
@Composable
fun PurchaseItemScreen(navHostController: NavController, viewModel: ShoppingViewModel) =
    PisPickPurchaseItemView(navHostController, viewModel)

/** The reminders panel of My Stuff. */
@Composable
fun ReminderView(viewModel: ShoppingViewModel, isShowRightSideButton: Boolean) = ReminderRoute(viewModel, isShowRightSideButton)

/** The to-dos panel of My Stuff. */
@Composable
fun ToDoScreen(viewModel: ShoppingViewModel) = ToDoRoute(viewModel)

/** Switches the shared conversation (MessageSendHandler calls the setter by its Java name). */
internal fun conversation.ConversationManager.setConversationId(id: String) {
    conversationId = id
}
