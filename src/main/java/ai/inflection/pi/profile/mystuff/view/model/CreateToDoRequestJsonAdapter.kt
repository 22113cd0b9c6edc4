/*
 * Converts CreateToDoRequest to and from a JSON object holding one required title string. fromJson
 * skips any other key and throws if title is JSON null or absent, so the non-null property is
 * never built from missing data. toJson writes only the title.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for CreateToDoRequest.
 * This is used by Moshi to serialize CreateToDoRequest objects to JSON.
 * Moshi will use this adapter instead of reflection when available.
 */
class CreateToDoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateToDoRequest>() {

    private val options: Options = Options.of("title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    override fun fromJson(reader: JsonReader): CreateToDoRequest {
        reader.beginObject()
        var title: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once with the key name, instead of waiting until the
                // object ends.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reached with a null title only when no title key appeared at all. For example,
        // {"name":"x"} throws missingProperty here.
        return CreateToDoRequest(
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateToDoRequest?) {
        // Null input throws rather than writing JSON null.
        val request = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, request.title)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(CreateToDoRequest)") }
}
