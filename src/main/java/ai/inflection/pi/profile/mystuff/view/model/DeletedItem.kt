/*
 * Holds one required string, id, which is read from and written to the key id.
 */
package ai.inflection.pi.profile.mystuff.view.model

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class DeletedItem(
    @com.squareup.moshi.Json(name = "id")
    val id: String
)
