package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.profile.mystuff.view.model.CreateReminderRequest
import ai.inflection.pi.profile.mystuff.view.model.DeleteAllReminderReq
import ai.inflection.pi.profile.mystuff.view.model.DeleteToDORequest
import ai.inflection.pi.profile.mystuff.view.model.FavoritesItem
import ai.inflection.pi.profile.mystuff.view.model.FavoritesRequest
import ai.inflection.pi.profile.mystuff.view.model.Offer
import ai.inflection.pi.profile.mystuff.view.model.Product
import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.model.ReminderResponse
import ai.inflection.pi.profile.mystuff.view.model.ShoppingData
import ai.inflection.pi.profile.mystuff.view.model.ShoppingList
import ai.inflection.pi.profile.mystuff.view.model.ToDoResponse
import ai.inflection.pi.profile.mystuff.view.model.Todo
import ai.inflection.pi.profile.mystuff.view.model.UpdateItem

// The model field and constructor names the views of this package were written against (other app
// versions), each pointed at the real field or constructor of the model.

// ReminderViewsKt, lettered in declaration order of Reminder's fields.
internal val Reminder.a: String? get() = id
internal val Reminder.d: String? get() = title
internal val Reminder.e: String? get() = description
internal val Reminder.f: String? get() = scheduledAt
internal val Reminder.g: String? get() = timezone
internal val Reminder.h: String? get() = schedule
internal var Reminder.i: String?
    get() = status
    set(value) { status = value }
internal var Reminder.m: Boolean?
    get() = isChecked
    set(value) { isChecked = value }
internal val ReminderResponse.a: List<Reminder>? get() = reminders

// ShoppingViewKt, ShoppingListClickHandler.
internal val ShoppingList.status: String? get() = intent_status
internal val ShoppingList.shoppingData: ShoppingData? get() = data
internal var ShoppingList.isChecked: Boolean?
    get() = isItemChecked
    set(value) { isItemChecked = value }
internal val ShoppingData.items get() = cardItems
internal val ShoppingData.qualifierString: String? get() = qualifier_string

// FavoritesItemViewKt, PisPickPurchaseItemView.
internal val FavoritesItem.selectedItem: Product? get() = product
internal val FavoritesItem.favoriteID: String? get() = id
internal val FavoritesItem.conversationID: String? get() = conversationId
internal val Offer.link: String? get() = url

/** A shopping list marked with an intent status ("done"). */
internal fun UpdateItem(id: String?, status: String?) = UpdateItem(listId = id, intent_status = status)

internal fun UpdateItem(conversationID: String?, intentState: String?, marker: Unit = Unit) =
    UpdateItem(listId = conversationID, intent_status = intentState)

internal fun Product(
    title: String?,
    image_url: String?,
    price: String?,
    purchase_link: String?,
    description: String?,
    offers: List<Offer>?,
    asin: String?
) = Product(title, image_url, price, purchase_link, description, offers, asin)

/** The favorite's note and tags, under the names the product views use. */
internal fun FavoritesRequest(product: Product, conversationID: String?, reasonForLiking: String?, tags: List<String>?) =
    FavoritesRequest(product, conversationID, reasonForLiking, tags)

internal fun FavoritesRequest(
    product: Product,
    conversation_id: String?,
    why_user_likes_it: String?,
    preferences: List<String>?,
    marker: Unit = Unit
) = FavoritesRequest(product, conversation_id, why_user_likes_it, preferences)

/** A delete request for the given to-do ids; absent (null) ids are left out. */
internal fun DeleteToDORequest(ids: List<String?>) = DeleteToDORequest(ids.filterNotNull())

internal fun DeleteToDORequest(uuids: List<String?>, marker: Unit = Unit) = DeleteToDORequest(ids = uuids)

// UpdateToDoListsLambda, FilterUncheckedTodosLambda.
internal val ToDoResponse.reminders: List<Todo>? get() = todos
internal val Todo.isChecked: Boolean? get() = completed

// Views reading a product's price.
internal val Product.price: String? get() = Price

/** The reminder with a new status and checked state (Reminder.withStatusAndChecked). */
internal fun Reminder.withStatusAndChecked(status: String?, isChecked: Boolean?) =
    Reminder.withStatusAndChecked(this, status, isChecked)

/** An analytics event under the names ToDoSaveClickHandler gives its parts. */
internal fun EventsTrack(event: String, params: Map<String, Any>) = EventsTrack(name = event, properties = params)

internal fun EventsTracking.trackEvent(track: EventsTrack) = track(track)

/** A bulk reminder delete for the given ids; absent (null) ids are left out. */
internal fun DeleteAllReminderReq(reminderIds: List<String?>) = DeleteAllReminderReq(reminderIds.filterNotNull())

/** The edit form's request: its medium is the recurrence (schedule), its time the UTC instant. */
internal fun CreateReminderRequest(
    conversationId: String?,
    description: String?,
    priority: String?,
    medium: String?,
    time: String?,
    timezone: String?,
    title: String?
) = CreateReminderRequest(conversationId, description, priority, medium, time, timezone, title)

internal fun toUtcTimestamp(date: String, time: String, marker: Unit = Unit) = toUtcTimestamp(dateStr = date, timeStr = time)
