package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateToDoResponse(
    @Json(name = "success") val success: Boolean?,
    @Json(name = "message") val message: String,
    @Json(name = "todo") val todo: Todo
)
