/*
 * Converts BulkDeleteResult to and from JSON with Moshi. fromJson reads the object's keys into
 * locals and records in a bit mask which defaulted parameters were present. When both were present
 * it calls the constructor directly; otherwise it reflects on the synthetic defaults constructor
 * so Kotlin fills in the missing values. toJson writes all four keys in order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BulkDeleteResultJsonAdapter(moshi: Moshi) : JsonAdapter<BulkDeleteResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "success", "reminder",
        "error")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "success")

    private val nullableReminderAdapter: JsonAdapter<Reminder?> = moshi.adapter(Reminder::class.java,
        emptySet(), "reminder")

    /**
     * Cached defaults constructor; Volatile makes a reference set by one thread visible to others,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BulkDeleteResult>? = null

    override fun fromJson(reader: JsonReader): BulkDeleteResult {
        var id: String? = null
        var success: Boolean? = null
        var reminder: Reminder? = null
        var error: String? = null
        // Each cleared bit marks a parameter that was read instead of defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> success = booleanAdapter.fromJson(reader)
                2 -> {
                    reminder = nullableReminderAdapter.fromJson(reader)
                    // Bit 2 matches reminder's parameter position; id and success have no
                    // defaults, so bits 0 and 1 are never cleared.
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    error = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning reminder and error were both
        // present; for example, {"id":"a"} leaves mask0 at -1 and takes the reflective path.
        return if (mask0 == 0xfffffff3.toInt()) {
            BulkDeleteResult(
                id = id,
                success = success,
                reminder = reminder,
                error = error
            )
        } else {
            val localConstructor: Constructor<BulkDeleteResult> = this.constructorRef ?:
                BulkDeleteResult::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaObjectType, Reminder::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; the constructor uses mask0 to put
            // defaults in place for the set bits, here null for reminder and error.
            localConstructor.newInstance(id, success, reminder, error, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BulkDeleteResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("reminder")
        nullableReminderAdapter.toJson(writer, value_.reminder)
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    /**
     * 38 is the exact length of the built text: 21 for the prefix, 16 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BulkDeleteResult").append(')') }
}
