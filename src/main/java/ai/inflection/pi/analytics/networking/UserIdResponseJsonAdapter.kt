/*
 * Converts JSON objects to and from UserIdResponse for Moshi, reading only the userId key and
 * skipping any other key. fromJson records in a bit mask which constructor parameters arrived and
 * uses that mask to choose between the plain constructor and Kotlin's defaults constructor. The
 * reflective lookup of the defaults constructor is cached across calls. toJson writes a single
 * userId entry and rejects a null response.
 */
package ai.inflection.pi.analytics.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

internal class UserIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "userId")

    @Volatile
    private var constructorCache: Constructor<UserIdResponse>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserIdResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UserIdResponse {
        var userId: String? = null
        // Each set bit marks a parameter that was absent and so takes its Kotlin default; bit 0 is
        // userId.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} leaves the mask at -1, so the defaults constructor receives mask -1 and
        // fills userId with null. {"userId":"a"} clears bit 0, giving 0xfffffffe, so the plain
        // constructor is called directly.
        if (mask0 == 0xfffffffe.toInt()) {
            return UserIdResponse(
                userId = userId
            )
        } else {
            val localConstructor = constructorCache
                ?: UserIdResponse::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE,
                        DefaultConstructorMarker::class.java)
                .also { constructorCache = it }
            return localConstructor.newInstance(
                userId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserIdResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
