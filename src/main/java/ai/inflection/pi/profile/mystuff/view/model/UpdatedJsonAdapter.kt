/*
 * Reads and writes Updated objects as JSON through Moshi, using one shared String adapter for
 * seven text fields and a boxed Int adapter for userId. Decoding accepts keys in any order and
 * skips unknown ones. It never rejects a missing or null field, so any property of the result may
 * be null. Encoding writes all eight keys in a fixed order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import ai.inflection.pi.analytics.StringBuilderUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdatedJsonAdapter(moshi: Moshi) : JsonAdapter<Updated>() {

    /**
     * Positions 0 to 7 of this table are the indexes selectName returns, and they must line up
     * with the when branches in fromJson. The JSON names here, such as conversationId and
     * intent_status, are the ones matched on input.
     */
    private val options = JsonReader.Options.of(
        "id",
        "userId",
        "conversationId",
        "type",
        "title",
        "intent_status",
        "createdAt",
        "updatedAt"
    )

    private val stringAdapter : JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null for userId
     * yields null rather than an error.
     */
    private val integerAdapter : JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "userId")


    override fun fromJson(reader: JsonReader): Updated {
        reader.beginObject()
        var id : String? = null
        var userId : Int? = null
        var converstationId : String? = null
        var type : String? = null
        var title : String? = null
        var intent_status : String? = null
        var createdAt : String? = null
        var updatedAt : String? = null


        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key that is not in the table is dropped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                1 -> userId = integerAdapter.fromJson(reader)
                2 -> converstationId = stringAdapter.fromJson(reader)
                3 -> type = stringAdapter.fromJson(reader)
                4 -> title = stringAdapter.fromJson(reader)
                5 -> intent_status = stringAdapter.fromJson(reader)
                6 -> createdAt = stringAdapter.fromJson(reader)
                7 -> updatedAt = stringAdapter.fromJson(reader)
            }
        }
        // endObject consumes the closing brace, which leaves the reader positioned after this
        // object.
        reader.endObject()

        // No field is checked for presence, so an empty object {} produces an Updated whose eight
        // properties are all null.
        return Updated(
            id,
            userId,
            converstationId,
            type,
            title,
            intent_status,
            createdAt,
            updatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: Updated?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id");
        stringAdapter.toJson(writer, value_.id)
        writer.name("userId");
        integerAdapter.toJson(writer, value_.userId)
        writer.name("conversationId");
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("type");
        stringAdapter.toJson(writer, value_.type)
        writer.name("title");
        stringAdapter.toJson(writer, value_.title)
        writer.name("intent_status");
        stringAdapter.toJson(writer, value_.intent_status)
        writer.name("createdAt");
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("updatedAt");
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilderUtil.concatString(29, "GeneratedJsonAdapter(Updated)", "toString(...)")
    }
}
