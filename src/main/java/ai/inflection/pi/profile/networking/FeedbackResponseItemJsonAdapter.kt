/*
 * Reads and writes FeedbackResponseItem as a JSON object through Moshi. fromJson collects each
 * known key into a nullable local, then checks after the object closes that every required field
 * was seen. Because no constructor parameter has a default, no bitmask or reflection is needed:
 * value, the only nullable field, is simply null when absent. toJson writes all six keys in a
 * fixed order.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.internal.Util as MoshiUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FeedbackResponseItemJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackResponseItem>() {
    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("FeedbackResponseItem")
        append(')')
    }
    /**
     * Index order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "question", "type",
            "selectedOptions", "value", "createdAt")
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * Shared by question, type and createdAt.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "question")
    private val selectedOptionsAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "selectedOptions")
    private val valueAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "value")
    override fun fromJson(reader: JsonReader): FeedbackResponseItem {
        var id: Int? = null
        var question: String? = null
        var type: String? = null
        var selectedOptions: List<String>? = null
        var value: String? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // id, question, type, selectedOptions and createdAt throw on explicit JSON null;
                // value alone accepts it.
                0 -> id = idAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("id", "id",
                        reader)
                1 -> question = stringAdapter.fromJson(reader) ?: throw
                        MoshiUtil.unexpectedNull("question", "question", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw
                        MoshiUtil.unexpectedNull("type", "type", reader)
                3 -> selectedOptions = selectedOptionsAdapter.fromJson(reader) ?: throw
                        MoshiUtil.unexpectedNull("selectedOptions", "selectedOptions", reader)
                // Absent and null value both yield null, so the two cases cannot be told apart
                // after parsing.
                4 -> value = valueAdapter.fromJson(reader)
                5 -> createdAt = stringAdapter.fromJson(reader) ?: throw
                        MoshiUtil.unexpectedNull("createdAt", "createdAt", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                  }
            }
        }
        reader.endObject()
        // Each required key missing from the object throws here with its name; a repeated key
        // keeps its last value.
        return FeedbackResponseItem(
            id = id ?: throw MoshiUtil.missingProperty("id", "id", reader),
            question = question ?: throw MoshiUtil.missingProperty("question", "question",
                    reader),
            type = type ?: throw MoshiUtil.missingProperty("type", "type", reader),
            selectedOptions = selectedOptions ?: throw MoshiUtil.missingProperty("selectedOptions",
                    "selectedOptions", reader),
            value = value,
            createdAt = createdAt ?: throw MoshiUtil.missingProperty("createdAt", "createdAt", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: FeedbackResponseItem?) {
        // Null input throws; nullSafe() gives a wrapper that writes JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("question")
        stringAdapter.toJson(writer, value_.question)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("selectedOptions")
        selectedOptionsAdapter.toJson(writer, value_.selectedOptions)
        writer.name("value")
        // A null value is passed to the adapter; the writer's serializeNulls setting decides
        // whether the key is emitted.
        valueAdapter.toJson(writer, value_.value)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
