package ai.inflection.pi.profile.mystuff.view.model

import ai.inflection.pi.analytics.StringBuilderUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class TodosResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TodosResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "success",
            "todo",
        )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "success",
    )

    /**
     * Resolved from the Moshi instance passed in, so parsing of the nested object is governed by
     * that adapter rather than by this class.
     */
    private val todoItemAdapter: JsonAdapter<TodoItem> = moshi.adapter(
        TodoItem::class.java,
        emptySet(),
        "todo",
    )

    override fun toString(): String {
        return StringBuilderUtil.concatString(
            35,
            "GeneratedJsonAdapter(TodosResponse)",
            "toString(...)"
        )
    }

    override fun fromJson(reader: JsonReader): TodosResponse {
        reader.beginObject()
        var success: Boolean? = null
        var todo: TodoItem? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The last success key wins if it repeats; a null value throws with the reader's
                // path.
                0 -> success = booleanAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("success", "success", reader)

                1 -> todo = todoItemAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("todo", "todo", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are missing, success is checked first and is the one reported.
        return TodosResponse(
            success = success ?: throw JsonErrors.missingProperty("success", "success", reader),
            todo = todo ?: throw JsonErrors.missingProperty("todo", "todo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TodosResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("todo")
        todoItemAdapter.toJson(writer, value.todo)
        writer.endObject()
    }
}
