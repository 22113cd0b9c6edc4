package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for CreateToDoResponse.
 * This is used by Moshi to deserialize JSON data into CreateToDoResponse objects.
 */
class CreateToDoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateToDoResponse>() {

    private val options: Options = Options.of("success", "message", "todo")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "success"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    private val todoAdapter: JsonAdapter<Todo> = moshi.adapter(
        Todo::class.java,
        emptySet(),
        "todo"
    )

    override fun fromJson(reader: JsonReader): CreateToDoResponse {
        reader.beginObject()
        var success: Boolean? = null
        var message: String? = null
        var todo: Todo? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // success is optional, so no null or presence check follows.
                0 -> success = booleanAdapter.fromJson(reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> todo = todoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("todo", "todo", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CreateToDoResponse(
            success = success,
            message = message ?: throw Util.missingProperty("message", "message", reader),
            todo = todo ?: throw Util.missingProperty("todo", "todo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateToDoResponse?) {
        // Null input throws; use nullSafe() to allow writing null.
        val response = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, response.success)

        writer.name("message")
        stringAdapter.toJson(writer, response.message)

        writer.name("todo")
        todoAdapter.toJson(writer, response.todo)

        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(CreateToDoResponse)") }
}
