/*
 * Reads and writes DiscoverResponse JSON with Moshi's streaming reader and writer. fromJson
 * matches keys against the options table by index and hands values to the list and string adapters
 * built once in the constructor. It skips unknown keys and builds the object only after the whole
 * JSON object is read, so both fields must be present and non-null. toJson writes the two fields
 * in a fixed order and refuses a null value.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DiscoverResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DiscoverResponse>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is topics, 1 is greeting.
     */
    val options: JsonReader.Options = JsonReader.Options.of("topics", "greeting")

    val topicsAdapter: JsonAdapter<List<TopicsItem>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, TopicsItem::class.java),
        emptySet(),
        "topics"
    )

    val greetingAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "greeting"
    )

    override fun fromJson(reader: JsonReader): DiscoverResponse {
        reader.beginObject()
        var topics: List<TopicsItem>? = null
        var greeting: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value. An explicit null throws at once,
                // naming the field and the reader's path.
                0 -> topics =
                    topicsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "topics",
                        "topics",
                        reader
                    )

                1 -> greeting =
                    greetingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "greeting",
                        "greeting",
                        reader
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Missing keys are caught only here, after endObject. For example, {"greeting":"hi"} reads
        // fine but then throws missingProperty for topics.
        var result = DiscoverResponse(
            topics = topics ?: throw Util.missingProperty("topics", "topics", reader),
            greeting = greeting ?: throw Util.missingProperty("greeting", "greeting", reader)
        )

        return result
    }

    override fun toJson(writer: JsonWriter, value_: DiscoverResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topics")
        topicsAdapter.toJson(writer, value_.topics)
        writer.name("greeting")
        greetingAdapter.toJson(writer, value_.greeting)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of GeneratedJsonAdapter(DiscoverResponse): 21 + 16 + 1
     * characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("DiscoverResponse")
        append(')')
    }
}
