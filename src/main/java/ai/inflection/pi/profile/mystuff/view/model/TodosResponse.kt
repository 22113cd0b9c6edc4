package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodosResponse(
    val success: Boolean,
    val todo: TodoItem,
)
