/*
 * Reads and writes UpdateResults as a JSON object with three required string-list keys:
 * successful, failed and notFound. fromJson accepts the keys in any order and skips unknown ones.
 * It then checks that every key was present and non-null before building the result. toJson writes
 * all three keys in a fixed order, and one list adapter from Moshi serves all three fields.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateResultsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateResults>() {
    /**
     * Positions 0, 1 and 2 map to the matching when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("successful", "failed", "notFound")

    /**
     * One adapter is shared by all three fields because they all have the List<String> type.
     */
    private val listAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "successful")

    override fun fromJson(reader: JsonReader): UpdateResults {
        reader.beginObject()
        var successful: List<String>? = null
        var failed: List<String>? = null
        var notFound: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    successful = listAdapter.fromJson(reader)
                    // An explicit null fails at once, naming the key, before any later keys are
                    // read. For example, {"successful":null} throws here.
                    if (successful == null) {
                        throw Util.unexpectedNull("successful", "successful", reader)
                    }
                }

                1 -> {
                    failed = listAdapter.fromJson(reader)
                    if (failed == null) {
                        throw Util.unexpectedNull("failed", "failed", reader)
                    }
                }

                2 -> {
                    notFound = listAdapter.fromJson(reader)
                    if (notFound == null) {
                        throw Util.unexpectedNull("notFound", "notFound", reader)
                    }
                }

                -1 -> {
                    // Keys that are not in options are skipped together with their values, so
                    // extra keys do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught only after the whole object has been consumed. For example,
        // {"successful":["a"],"failed":[]} gets through the loop and then fails on the notFound
        // check.
        if (successful == null) {
            throw Util.missingProperty("successful", "successful", reader)
        }
        if (failed == null) {
            throw Util.missingProperty("failed", "failed", reader)
        }
        if (notFound == null) {
            throw Util.missingProperty("notFound", "notFound", reader)
        }
        return UpdateResults(
            successful = successful,
            failed = failed,
            notFound = notFound
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateResults?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("successful")
        listAdapter.toJson(writer, value_.successful)
        writer.name("failed")
        listAdapter.toJson(writer, value_.failed)
        writer.name("notFound")
        listAdapter.toJson(writer, value_.notFound)
        writer.endObject()
    }

    /**
     * Capacity 35 equals 21 + 13 + 1: the lengths of the prefix, the type name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("UpdateResults")
        append(')')
    }
}
