/*
 * Converts a SuccessfulItem to and from a JSON object keyed by listId and updated, handing each
 * value to an adapter taken from the Moshi instance given to the constructor. Reading walks the
 * object once and matches each key against a prebuilt options table. Keys that are absent leave
 * their field null, so an empty object yields SuccessfulItem(null, null). Writing names both keys
 * in a fixed order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SuccessfulItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SuccessfulItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("listId", "updated")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "listId")

    private val updatedAdapter: JsonAdapter<Updated?> =
        moshi.adapter(Updated::class.java, emptySet(), "updated")

    override fun fromJson(reader: JsonReader): SuccessfulItem {
        reader.beginObject()
        var listId: String? = null
        var updated: Updated? = null
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so 0 is listId and 1 is updated;
            // if a key repeats, its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key must be skipped together with its value, or the reader would
                    // stay out of step with the object.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> listId = stringAdapter.fromJson(reader)
                1 -> updated = updatedAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SuccessfulItem(
            listId,
            updated,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SuccessfulItem?) {
        // This adapter only writes non-null items; wrapping it with nullSafe() covers the null
        // case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("listId")
        stringAdapter.toJson(writer, value_.listId)
        writer.name("updated")
        updatedAdapter.toJson(writer, value_.updated)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SuccessfulItem)"
}
