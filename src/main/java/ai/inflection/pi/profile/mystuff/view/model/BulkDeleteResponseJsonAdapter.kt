/*
 * Converts BulkDeleteResponse to and from JSON with Moshi. fromJson reads one object, matches each
 * key against the options table and hands each value to the Int, list or String adapter, then
 * builds the response. toJson writes all five keys in a fixed order. The value adapters are
 * fetched from the Moshi instance once, at construction, and reused for every call.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BulkDeleteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BulkDeleteResponse>() {
    /**
     * Key order here fixes the indexes selectName returns: 0 is success and 4 is message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "failed", "total",
        "results", "message")

    /**
     * One nullable Int adapter serves success, failed and total.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "success")

    private val listOfBulkDeleteResultAdapter: JsonAdapter<List<BulkDeleteResult>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BulkDeleteResult::class.java),
        emptySet(), "results")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "message")

    override fun fromJson(reader: JsonReader): BulkDeleteResponse {
        var success: Int? = null
        var failed: Int? = null
        var total: Int? = null
        var results: List<BulkDeleteResult>? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> success = intAdapter.fromJson(reader)
                1 -> failed = intAdapter.fromJson(reader)
                2 -> total = intAdapter.fromJson(reader)
                // A JSON null for results fails at once, naming the field, since the model
                // declares it non-null.
                3 -> results = listOfBulkDeleteResultAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("results", "results", reader)
                4 -> message = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BulkDeleteResponse(
            success = success,
            failed = failed,
            total = total,
            results = results ?: throw Util.missingProperty("results", "results", reader),
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: BulkDeleteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        intAdapter.toJson(writer, value_.success)
        writer.name("failed")
        intAdapter.toJson(writer, value_.failed)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("results")
        listOfBulkDeleteResultAdapter.toJson(writer, value_.results)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * The capacity 40 is the exact length of the built text: 21 for the prefix, 18 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("BulkDeleteResponse").append(')') }
}
