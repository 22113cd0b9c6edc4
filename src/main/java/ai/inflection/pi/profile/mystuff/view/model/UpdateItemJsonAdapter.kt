/*
 * Converts UpdateItem to and from a JSON object with two optional string keys, listId and
 * intent_status. fromJson keeps null for any key that is absent or null and skips any other key,
 * so an empty object yields UpdateItem(null, null). toJson writes both keys in a fixed order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import ai.inflection.pi.analytics.StringBuilderUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateItem>() {
    private val options = JsonReader.Options.of(
        "listId",
        "intent_status",
    )

    /**
     * One nullable delegate serves both properties.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "listId")

    override fun fromJson(reader: JsonReader): UpdateItem {
        reader.beginObject()
        var listId: String? = null
        var intentStatus: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> listId = stringAdapter.fromJson(reader)
                // The JSON key intent_status is collected into intentStatus and passed
                // positionally as the second constructor argument.
                1 -> intentStatus = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpdateItem(listId, intentStatus)
    }

    /**
     * Only a null UpdateItem throws; null properties go to the delegate unchanged.
     */
    override fun toJson(writer: JsonWriter, value: UpdateItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("listId")
        stringAdapter.toJson(writer, value.listId)
        writer.name("intent_status")
        stringAdapter.toJson(writer, value.intent_status)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilderUtil.concatString(
            32,
            "GeneratedJsonAdapter(UpdateItem)",
            "toString(...)"
        )
    }
}
