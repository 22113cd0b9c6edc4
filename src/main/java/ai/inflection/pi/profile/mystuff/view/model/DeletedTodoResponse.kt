/*
 * Response with three fields, success, message and deletedId, all nullable, so any of them may be
 * absent from the JSON.
 */
package ai.inflection.pi.profile.mystuff.view.model

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class DeletedTodoResponse(
    @com.squareup.moshi.Json(name = "success")
    val success: Boolean?,
    @com.squareup.moshi.Json(name = "message")
    val message: String?,
    @com.squareup.moshi.Json(name = "deletedId")
    val deletedId: String?
)
