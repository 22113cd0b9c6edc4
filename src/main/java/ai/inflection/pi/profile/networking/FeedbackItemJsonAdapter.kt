/*
 * Converts FeedbackItem to and from a JSON object with Moshi. fromJson reads keys in any order
 * into locals and records in a bitmask which of the four defaulted fields were present. It then
 * builds the item through the plain constructor, or through a defaults-filling constructor found
 * by reflection and cached when some were absent. toJson writes all six keys in a fixed order, and
 * the delegate adapters are resolved once from the given Moshi instance.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.internal.Util as MoshiUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class FeedbackItemJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackItem>() {
    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("FeedbackItem")
        append(')')
    }
    /**
     * The order of names fixes the indices selectName returns in fromJson, so reordering here
     * means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("question", "type", "options", "selectedOptions", "value",
            "placeholder")
    private val questionAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "question")
    private val optionsAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "options")
    private val valueAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "value")
    /**
     * Looked up on the first call that needs it; concurrent first calls may each look it up, and
     * the last write is kept.
     */
    @Volatile
    private var cachedConstructor: Constructor<FeedbackItem>? = null
    override fun fromJson(reader: JsonReader): FeedbackItem {
        var question: String? = null
        var type: String? = null
        var options: List<String>? = null
        var selectedOptions: List<String>? = null
        var value: String? = null
        var placeholder: String? = null
        // Each cleared bit marks a defaulted parameter that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for a required field fails at once; a key seen twice
                    // keeps its last value.
                    question = questionAdapter.fromJson(reader) ?:
                            throw MoshiUtil.unexpectedNull("question", "question",
                            reader)
                  }
                1 -> {
                    type = questionAdapter.fromJson(reader) ?: throw
                            MoshiUtil.unexpectedNull("type", "type", reader)
                  }
                2 -> {
                    // A present key clears bit 2 even when its value is null, so an explicit null
                    // is passed on rather than the default.
                    options = optionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                  }
                3 -> {
                    selectedOptions = optionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                  }
                4 -> {
                    value = valueAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                  }
                5 -> {
                    placeholder = valueAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                  }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                  }
            }
        }
        reader.endObject()
        // 0xffffffc3 is -1 with bits 2 to 5 cleared, meaning every defaulted field appeared; bits
        // 0 and 1 are never cleared. For example, JSON with only question, type and options leaves
        // mask0 at 0xfffffffb, so the reflective branch runs and the set bits 3, 4 and 5 give
        // selectedOptions, value and placeholder their defaults.
        return if (mask0 == 0xffffffc3.toInt()) {
            FeedbackItem(
                question = question ?: throw MoshiUtil.missingProperty("question", "question",
                        reader),
                type = type ?: throw MoshiUtil.missingProperty("type", "type", reader),
                options = options,
                selectedOptions = selectedOptions,
                value = value,
                placeholder = placeholder
            )
        } else {
            // This overload takes mask0 as an extra Int plus a trailing marker parameter passed as
            // null; each set bit makes it substitute that parameter's declared default.
            val localConstructor = cachedConstructor ?:
                    FeedbackItem::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, List::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                        MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                        cachedConstructor = it
                      }
            localConstructor.newInstance(
                question ?: throw MoshiUtil.missingProperty("question", "question", reader),
                type ?: throw MoshiUtil.missingProperty("type", "type", reader),
                options,
                selectedOptions,
                value,
                placeholder,
                mask0,
                 null
            )
        }
    }
    override fun toJson(writer: JsonWriter, value_: FeedbackItem?) {
        // Null input throws; nullSafe() wraps the adapter to write JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        questionAdapter.toJson(writer, value_.question)
        writer.name("type")
        questionAdapter.toJson(writer, value_.type)
        writer.name("options")
        // Null fields are still handed to the adapter; whether they appear in the output depends
        // on the writer's serializeNulls setting.
        optionsAdapter.toJson(writer, value_.options)
        writer.name("selectedOptions")
        optionsAdapter.toJson(writer, value_.selectedOptions)
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.name("placeholder")
        valueAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
