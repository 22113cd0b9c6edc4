package ai.inflection.pi.profile.mystuff.view.model

import ai.inflection.pi.analytics.StringBuilderUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TodoJsonAdapter(moshi: Moshi) : JsonAdapter<Todo>() {

    /**
     * Indexes here must match the numbered branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "userId",
            "conversationId",
            "title",
            "completed",
            "priority",
            "tags",
            "createdAt",
            "updatedAt",
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "completed",
    )

    /**
     * Declared as a nullable list, so neither the list nor its items are
     * checked for null here.
     */
    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "tags",
    )

    override fun toString(): String {
        return StringBuilderUtil.concatString(26, "GeneratedJsonAdapter(Todo)", "toString(...)")
    }

    override fun fromJson(reader: JsonReader): Todo {
        reader.beginObject()
        var id: String? = null
        var userId: String? = null
        var conversationId: String? = null
        var title: String? = null
        var completed: Boolean? = null
        var priority: String? = null
        var tags: List<String>? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is stored as null rather than rejected, and a repeated key
                // overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader)
                1 -> userId = stringAdapter.fromJson(reader)
                2 -> conversationId = stringAdapter.fromJson(reader)
                3 -> title = stringAdapter.fromJson(reader)
                4 -> completed = booleanAdapter.fromJson(reader)
                5 -> priority = stringAdapter.fromJson(reader)
                6 -> tags = stringListAdapter.fromJson(reader)
                7 -> createdAt = stringAdapter.fromJson(reader)
                8 -> updatedAt = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects, so
                    // parsing resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Todo(
            id = id,
            userId = userId,
            conversationId = conversationId,
            title = title,
            completed = completed,
            priority = priority,
            tags = tags,
            createdAt = createdAt,
            updatedAt = updatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value: Todo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("conversationId")
        stringAdapter.toJson(writer, value.conversationId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("completed")
        booleanAdapter.toJson(writer, value.completed)
        writer.name("priority")
        stringAdapter.toJson(writer, value.priority)
        writer.name("tags")
        stringListAdapter.toJson(writer, value.tags)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("updatedAt")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }
}
