/*
 * Converts UpdateTodoResponse to and from a JSON object whose success, summary and results keys
 * are all required. fromJson reads the keys in any order and checks that each is present only
 * after endObject. It hands the nested results object to the UpdateResults adapter from Moshi, so
 * that adapter's own checks run on the inner object. toJson always emits the three keys in the
 * same order, writing results through the same nested adapter.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateTodoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateTodoResponse>() {
    /**
     * The when branches in fromJson rely on this index order: 0 is success, 1 is summary and 2 is
     * results.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "summary", "results")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "summary")

    private val updateResultsAdapter: JsonAdapter<UpdateResults> =
        moshi.adapter(UpdateResults::class.java, emptySet(),
            "results")

    override fun fromJson(reader: JsonReader): UpdateTodoResponse {
        reader.beginObject()
        // The locals are nullable so that, after the loop, a key that never appeared can be told
        // apart from one that was read.
        var success: Boolean? = null
        var summary: String? = null
        var results: UpdateResults? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // A JSON null for a required key throws right away, instead of waiting for the
                    // missing-key checks after the loop.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                }

                1 -> {
                    summary = stringAdapter.fromJson(reader)
                    if (summary == null) {
                        throw Util.unexpectedNull("summary", "summary", reader)
                    }
                }

                2 -> {
                    // Any failure inside the nested object, such as a missing list, propagates out
                    // of this call.
                    results = updateResultsAdapter.fromJson(reader)
                    if (results == null) {
                        throw Util.unexpectedNull("results", "results", reader)
                    }
                }

                -1 -> {
                    // Names not in options are skipped together with their values, so extra keys
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required key must have appeared. For example, {"success":true,"summary":"s"}
        // reaches this point and fails on results.
        if (success == null) {
            throw Util.missingProperty("success", "success", reader)
        }
        if (summary == null) {
            throw Util.missingProperty("summary", "summary", reader)
        }
        if (results == null) {
            throw Util.missingProperty("results", "results", reader)
        }
        return UpdateTodoResponse(
            success = success,
            summary = summary,
            results = results
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateTodoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("results")
        updateResultsAdapter.toJson(writer, value_.results)
        writer.endObject()
    }

    /**
     * Capacity 40 is 21 + 18 + 1: exactly the prefix, the type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UpdateTodoResponse")
        append(')')
    }
}
