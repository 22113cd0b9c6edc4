package ai.inflection.pi.profile.mystuff.view.model

import ai.inflection.pi.analytics.StringBuilderUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors

class TodoItemJsonAdapter(moshi: Moshi) : JsonAdapter<TodoItem>() {

    /**
     * The index of each name here is the branch number selectName returns in fromJson, so
     * reordering this list means renumbering those branches.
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

    /**
     * Reads and writes all seven String properties, not only id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "completed",
    )

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "tags",
    )

    override fun toString(): String {
        return StringBuilderUtil.concatString(30, "GeneratedJsonAdapter(TodoItem)", "toString(...)")
    }

    /**
     * Locals start as null to mean not yet seen. A repeated key simply overwrites the earlier
     * value, so the last occurrence wins, and key order in the input does not matter.
     */
    override fun fromJson(reader: JsonReader): TodoItem {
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
                // A delegate returning null means the JSON value was null; unexpectedNull turns
                // that into an exception naming the property and the reader's path instead of
                // storing null.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("id", "id", reader)

                1 -> userId = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("userId", "userId", reader)

                2 -> conversationId = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("conversationId", "conversationId", reader)

                3 -> title = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("title", "title", reader)

                4 -> completed = booleanAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("completed", "completed", reader)

                5 -> priority = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("priority", "priority", reader)

                6 -> tags = stringListAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("tags", "tags", reader)

                7 -> createdAt = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("createdAt", "createdAt", reader)

                8 -> updatedAt = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("updatedAt", "updatedAt", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the key and skipValue the whole
                    // value, nested objects included, so the next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the presence checks, so the object is fully consumed even when a
        // property turns out to be missing.
        reader.endObject()
        // The checks run in argument order, so only the first missing key is reported: if both
        // title and tags are absent, the exception names title.
        return TodoItem(
            id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
            userId = userId ?: throw JsonErrors.missingProperty("userId", "userId", reader),
            conversationId = conversationId ?: throw JsonErrors.missingProperty("conversationId", "conversationId", reader),
            title = title ?: throw JsonErrors.missingProperty("title", "title", reader),
            completed = completed ?: throw JsonErrors.missingProperty("completed", "completed", reader),
            priority = priority ?: throw JsonErrors.missingProperty("priority", "priority", reader),
            tags = tags ?: throw JsonErrors.missingProperty("tags", "tags", reader),
            createdAt = createdAt ?: throw JsonErrors.missingProperty("createdAt", "createdAt", reader),
            updatedAt = updatedAt ?: throw JsonErrors.missingProperty("updatedAt", "updatedAt", reader)
        )
    }

    /**
     * Every property is written in the order below, whatever order it arrived in; a null value
     * throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TodoItem?) {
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
