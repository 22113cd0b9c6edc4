/*
 * Reads and writes FeedbackRequest as a JSON object with a single required feedBack array. The
 * list and every FeedbackItem inside it go through the list adapter obtained from Moshi at
 * construction.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.internal.Util as MoshiUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FeedbackRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackRequest>() {
    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("FeedbackRequest")
        append(')')
    }
    private val options: JsonReader.Options = JsonReader.Options.of("feedBack")
    private val feedBackAdapter: JsonAdapter<List<FeedbackItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FeedbackItem::class.java),
            emptySet(), "feedBack")
    override fun fromJson(reader: JsonReader): FeedbackRequest {
        var feedBack: List<FeedbackItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is feedBack; any other key returns -1 and its name and value are skipped, so
            // extra fields are ignored.
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null array throws here, while an absent key throws only after
                    // endObject; an empty array is accepted.
                    feedBack = feedBackAdapter.fromJson(reader) ?: throw
                            MoshiUtil.unexpectedNull("feedBack", "feedBack", reader)
                  }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                  }
            }
        }
        reader.endObject()
        return FeedbackRequest(
            feedBack = feedBack ?: throw MoshiUtil.missingProperty("feedBack", "feedBack", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: FeedbackRequest?) {
        // Null input throws; wrap with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feedBack")
        feedBackAdapter.toJson(writer, value_.feedBack)
        writer.endObject()
    }
}
