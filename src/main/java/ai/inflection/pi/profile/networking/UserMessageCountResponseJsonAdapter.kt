/*
 * Reads and writes UserMessageCountResponse as a JSON object with one integer "count" field, and
 * hands the number itself to Moshi's primitive Int adapter. Reading matches field names against a
 * prebuilt options list, skips any other field, and fails if count is null or absent. Writing
 * rejects a null value.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserMessageCountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserMessageCountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    override fun fromJson(reader: JsonReader): UserMessageCountResponse {
        // Stays null until a "count" field is read, so the code after the loop can tell that the
        // field was missing.
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of being treated as a missing field.
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserMessageCountResponse(
                count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserMessageCountResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    /**
     * The capacity of 46 is the exact length of the built string.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("UserMessageCountResponse").append(')')
        }
}
