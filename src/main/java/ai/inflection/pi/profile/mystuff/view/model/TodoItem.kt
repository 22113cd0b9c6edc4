package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodoItem(
    val id: String,
    val userId: String,
    val conversationId: String,
    val title: String,
    val completed: Boolean,
    val priority: String,
    val tags: List<String>,
    val createdAt: String,
    val updatedAt: String,
)
