/*
 * Converts VoiceTokenResponse to and from a JSON object with the keys region, token and provider,
 * passing every value through one String adapter taken from Moshi. fromJson accepts the keys in
 * any order and skips unknown keys. It fails on a JSON null value or on any missing key. toJson
 * always writes the three keys in a fixed order and rejects a null value.
 */
package ai.inflection.pi.speech.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoiceTokenResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VoiceTokenResponse>() {
    /**
     * selectName returns the index of the matched name in this list, so the branches 0, 1 and 2 in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "region",
            "token",
            "provider",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "region",
        )

    override fun fromJson(reader: JsonReader): VoiceTokenResponse {
        reader.beginObject()
        var region: String? = null
        var token: String? = null
        var provider: String? = null
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A JSON null throws at once rather than being stored, so a null field never
                // reaches the constructor.
                0 -> region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "region",
                    "region",
                    reader,
                )
                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "token",
                    "token",
                    reader,
                )
                2 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "provider",
                    "provider",
                    reader,
                )
                -1 -> {
                    // Both the name and its value must be consumed, or the reader would be left
                    // mid-object and the next hasNext check would fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here, for example {"region":"a","token":"b"} fails on
        // provider.
        return VoiceTokenResponse(
            region = region ?: throw Util.missingProperty("region", "region", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: VoiceTokenResponse?,
    ) {
        // A nullable value is only accepted when the adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VoiceTokenResponse)"
}
