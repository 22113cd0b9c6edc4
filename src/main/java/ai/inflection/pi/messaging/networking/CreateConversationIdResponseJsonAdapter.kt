/*
 * Turns a JSON object into a CreateConversationIdResponse and back using Moshi. fromJson reads
 * keys in any order into local variables and records in a bit mask which ones it saw. It then
 * calls either the ordinary constructor or, through a cached reflective constructor, the Kotlin
 * defaults constructor, so absent parameters take their declared defaults. toJson always writes
 * all six keys in one fixed order.
 */
package ai.inflection.pi.messaging.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter for [CreateConversationIdResponse]
 */
class CreateConversationIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateConversationIdResponse>() {

    /**
     * The position of each key fixes the index selectName returns, which the when branches in
     * fromJson match; adding or reordering a key means changing those branches and their mask bits
     * together.
     */
    private val options = JsonReader.Options.of("sid", "title", "latestMessage", "suggestedReplies", "mode", "imageUrl")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sid")
    private val latestMessageAdapter = moshi.adapter<LatestMessage>(LatestMessage::class.java, emptySet(), "latestMessage")
    @Volatile
    private var constructorRef: Constructor<CreateConversationIdResponse>? = null

    override fun fromJson(reader: JsonReader): CreateConversationIdResponse {
        var sid: String? = null
        var title: String? = null
        var latestMessage: LatestMessage? = null
        var suggestedReplies: String? = null
        var mode: String? = null
        var imageUrl: String? = null
        // Starts with every bit set; each branch clears its own bit, so a bit still set tells the
        // defaults constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sid = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> latestMessage = latestMessageAdapter.fromJson(reader)
                3 -> {
                    suggestedReplies = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    mode = stringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                -1 -> {
                    // Unknown names are dropped together with their whole value, so extra fields
                    // in the JSON don't fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -60 is -1 with bits 1, 2, 8, 16 and 32 cleared, reached only when sid, title,
        // suggestedReplies, mode and imageUrl all appeared; missing only imageUrl, for example,
        // leaves -28 and takes the other branch.
        return if (mask == -60) {
            CreateConversationIdResponse(
                sid = sid,
                title = title,
                latestMessage = latestMessage,
                suggestedReplies = suggestedReplies,
                mode = mode,
                imageUrl = imageUrl
            )
        } else {
            val localConstructor = constructorRef ?: CreateConversationIdResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                LatestMessage::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                .also { constructorRef = it }
            // The mask and a null marker are the trailing arguments the Kotlin defaults
            // constructor expects after the six values.
            localConstructor.newInstance(
                sid,
                title,
                latestMessage,
                suggestedReplies,
                mode,
                imageUrl,
                mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CreateConversationIdResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sid")
        stringAdapter.toJson(writer, value.sid)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("latestMessage")
        latestMessageAdapter.toJson(writer, value.latestMessage)
        writer.name("suggestedReplies")
        stringAdapter.toJson(writer, value.suggestedReplies)
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }

    /**
     * Capacity 50 is the exact length: 21 for the prefix, 28 for the name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("CreateConversationIdResponse").append(')')
    }
}
