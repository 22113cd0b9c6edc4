/*
 * Reads and writes a Summary as a JSON object with four integer keys, using one nullable Int
 * adapter for all of them. Parsing starts every count as null and fills it only when its key
 * appears, skipping keys it does not know. Writing emits the keys in the same order as options.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Summary>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("total", "successful", "failed", "notFound")

    /**
     * The boxed javaObjectType makes this a nullable Int adapter, so a JSON null or a missing key
     * can become a null count; the "total" name is only a label, and the adapter is reused for the
     * other three keys.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

    override fun fromJson(reader: JsonReader): Summary {
        reader.beginObject()
        var total: Int? = null
        var successful: Int? = null
        var failed: Int? = null
        var notFound: Int? = null
        while (reader.hasNext()) {
            // Each index is the key's position in options; for example, {"failed":2,"extra":1}
            // gives index 2 and sets failed to 2, then gives -1 and skips extra.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> total = integerAdapter.fromJson(reader)
                1 -> successful = integerAdapter.fromJson(reader)
                2 -> failed = integerAdapter.fromJson(reader)
                3 -> notFound = integerAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Summary(
            total,
            successful,
            failed,
            notFound,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Summary?) {
        // Rejects a null Summary rather than writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("total")
        integerAdapter.toJson(writer, value_.total)
        writer.name("successful")
        integerAdapter.toJson(writer, value_.successful)
        writer.name("failed")
        integerAdapter.toJson(writer, value_.failed)
        writer.name("notFound")
        integerAdapter.toJson(writer, value_.notFound)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Summary)"
}
