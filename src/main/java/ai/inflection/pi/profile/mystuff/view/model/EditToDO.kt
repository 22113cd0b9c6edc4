/*
 * Request body carrying a required list of EditToDoItem under updates.
 */
package ai.inflection.pi.profile.mystuff.view.model

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class EditToDO(
    @com.squareup.moshi.Json(name = "updates")
    val updates: List<EditToDoItem>
)
