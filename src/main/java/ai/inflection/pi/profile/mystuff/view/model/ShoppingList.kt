/*
 * Moshi-mapped model for one shopping list record. Every field is nullable, and a generated
 * adapter reads and writes it under the same JSON key names.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * isItemChecked is the only mutable property and the only one with a default, false, which applies
 * when the JSON lacks that key.
 */
@JsonClass(generateAdapter = true)
data class ShoppingList(
    @Json(name = "id") val id: String?,
    @Json(name = "userId") val userId: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "data") val data: ShoppingData?,
    @Json(name = "createdAt") val createdAt: String?,
    @Json(name = "intent_status") val intent_status: String?,
    @Json(name = "conversationId") val conversationId: String?,
    @Json(name = "updatedAt") val updatedAt: String?,
    @Json(name = "isItemChecked") var isItemChecked: Boolean? = false
)
