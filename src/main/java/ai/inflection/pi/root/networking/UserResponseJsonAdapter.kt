/*
 * Converts UserResponse to and from JSON with Moshi, using one delegate for its two String
 * properties and one for its two Boolean properties. fromJson stores values in local variables
 * while walking the object, then calls the constructor directly, since every property is nullable
 * and has no default. Absent keys and explicit nulls simply leave null, and unknown keys are
 * skipped, so none of these cause a failure. toJson writes all four names in a fixed order.
 */
package ai.inflection.pi.root.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse>() {
    /**
     * Each name's position is the case number it gets in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "isSuspended", "isWaitlisted", "phoneNumber")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * Boxed Boolean, so a JSON null decodes to null instead of failing; shared by isSuspended and
     * isWaitlisted.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSuspended")

    /**
     * Capacity 34 fits exactly: 21 for the prefix, 12 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UserResponse").append(')')
    }

    @Suppress("RedundantVisibilityModifier")
    public override fun fromJson(reader: JsonReader): UserResponse {
        var firstName: String? = null
        var isSuspended: Boolean? = null
        var isWaitlisted: Boolean? = null
        var phoneNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstName = stringAdapter.fromJson(reader)
                1 -> isSuspended = booleanAdapter.fromJson(reader)
                2 -> isWaitlisted = booleanAdapter.fromJson(reader)
                3 -> phoneNumber = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is consumed as well, so the next selectName sees a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserResponse(
                firstName = firstName,
                isSuspended = isSuspended,
                isWaitlisted = isWaitlisted,
                phoneNumber = phoneNumber
        )
    }

    @Suppress("RedundantVisibilityModifier")
    public override fun toJson(writer: JsonWriter, value_: UserResponse?) {
        // Null is refused; wrapping with nullSafe() handles nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("isSuspended")
        booleanAdapter.toJson(writer, value_.isSuspended)
        writer.name("isWaitlisted")
        booleanAdapter.toJson(writer, value_.isWaitlisted)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.endObject()
    }
}
