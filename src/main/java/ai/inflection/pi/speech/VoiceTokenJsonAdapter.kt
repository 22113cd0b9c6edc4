/*
 * Reads and writes VoiceToken as a JSON object with region, expiresAt and jwt keys. Reading
 * matches each key by its index in options, throws on explicit nulls or missing keys, and skips
 * unknown keys. Writing needs a non-null token and emits the keys in the same order.
 */
package ai.inflection.pi.speech

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoiceTokenJsonAdapter(moshi: Moshi) : JsonAdapter<VoiceToken>() {
    /**
     * selectName returns the position of each name here: 0 for region, 1 for expiresAt and 2 for
     * jwt.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("region", "expiresAt", "jwt")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "region",
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "expiresAt",
    )

    override fun fromJson(reader: JsonReader): VoiceToken? {
        reader.beginObject()
        var region: String? = null
        var expiresAt: Long? = null
        var jwt: String? = null
        // A key that appears twice is read again, so its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("region", "region", reader)
                    region = value
                }
                1 -> {
                    val value = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expiresAt", "expiresAt", reader)
                    expiresAt = value
                }
                2 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("jwt", "jwt", reader)
                    jwt = value
                }
                -1 -> {
                    // An unknown key is consumed together with its value, so reading goes on at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks come after endObject, so a well-formed object that lacks any of the three
        // keys is still rejected.
        if (region == null) throw Util.missingProperty("region", "region", reader)
        if (expiresAt == null) throw Util.missingProperty("expiresAt", "expiresAt", reader)
        if (jwt == null) throw Util.missingProperty("jwt", "jwt", reader)
        // The arguments follow the constructor order, which differs from the JSON key order.
        return VoiceToken(expiresAt, region, jwt)
    }

    override fun toJson(writer: JsonWriter, value: VoiceToken?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.name("expiresAt")
        longAdapter.toJson(writer, value.expiresAt)
        writer.name("jwt")
        stringAdapter.toJson(writer, value.jwt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VoiceToken)"
}
