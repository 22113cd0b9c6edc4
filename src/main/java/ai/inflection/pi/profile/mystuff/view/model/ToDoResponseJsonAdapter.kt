package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ToDoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ToDoResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("todos", "count", "userId")

    private val todosAdapter: JsonAdapter<List<Todo>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Todo::class.java),
            emptySet(),
            "todos",
        )

    private val countAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")

    private val userIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): ToDoResponse {
        reader.beginObject()
        var todos: List<Todo>? = null
        // These locals are nullable even for required fields; null here means "not yet seen" until
        // the final checks run.
        var count: Int? = null
        var userId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> todos = todosAdapter.fromJson(reader)
                // A count that reads as null throws unexpectedNull at once, which is a different
                // error from the missing key case below.
                1 -> count =
                    countAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                2 -> userId =
                    userIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "userId", reader)
            }
        }
        reader.endObject()
        return ToDoResponse(
            todos = todos,
            count = count ?: throw Util.missingProperty("count", "count", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ToDoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("todos")
        todosAdapter.toJson(writer, value_.todos)
        writer.name("count")
        countAdapter.toJson(writer, value_.count)
        writer.name("userId")
        userIdAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ToDoResponse)"
}
