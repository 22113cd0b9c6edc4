/*
 * Carries a list identifier and an intent status, both nullable, mapped to the listId and
 * intent_status JSON keys.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateItem(
    @Json(name = "listId") val listId: String?,
    @Json(name = "intent_status") val intent_status: String?,
) {
    override fun toString(): String {
        return "UpdateItem(listId=${listId}, intent_status=${intent_status})"
    }
}
