package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Define the data model for updating todo items.
 *
 * @property success Indicates whether the todo items update operation was successful.
 * @property summary A summary of the update operation.
 * @property results Details the results of the todo items update operation.
 */
@JsonClass(generateAdapter = true)
data class UpdateTodoResponse(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "summary")
    val summary: String,
    @Json(name = "results")
    val results: UpdateResults
)
