/*
 * Reads and writes TokenDeletionRequest as a JSON object with "token" and "platform" keys through
 * Moshi. fromJson matches each key against the options table and reads both values with the shared
 * string adapter. It also tracks in a bit mask whether platform appeared. When platform appeared,
 * the data class is built directly; otherwise a reflective constructor, looked up once and kept in
 * constructorRef, lets Kotlin fill in the default platform. toJson writes both keys for any
 * non-null value.
 */
package ai.inflection.pi.notification.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TokenDeletionRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TokenDeletionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  @Volatile
  private var constructorRef: Constructor<TokenDeletionRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TokenDeletionRequest)"

  override fun fromJson(reader: JsonReader): TokenDeletionRequest {
    var token: String? = null
    var platform: String? = null
    // Starts with every bit set, so bit 1 (value 2) asks the constructor to use the default for
    // platform; reading a platform value clears that bit, giving 0xfffffffd.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          token = stringAdapter.fromJson(reader)
          if (token == null) {
            throw Util.unexpectedNull("token", "token", reader)
          }
        }
        1 -> {
          platform = stringAdapter.fromJson(reader)
          if (platform == null) {
            throw Util.unexpectedNull("platform", "platform", reader)
          }
          // platform was given, so its default value is not needed
          mask = 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Only platform can clear a mask bit, so this equality means every parameter was read and the
    // plain constructor is enough; token may still be absent, since it never touches the mask.
    if (mask == 0xfffffffd.toInt()) {
      if (token == null) {
        throw Util.missingProperty("token", "token", reader)
      }
      return TokenDeletionRequest(
        token = token,
        platform = platform!!
      )
    }
    var localConstructor: Constructor<TokenDeletionRequest>? = this.constructorRef
    if (localConstructor == null) {
      localConstructor = TokenDeletionRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    /* token is required */
    if (token == null) {
      throw Util.missingProperty("token", "token", reader)
    }
    // Here platform is still null and mask is -1, so the default-argument constructor substitutes
    // "android"; the final null fills the marker parameter.
    return localConstructor.newInstance(
      token,
      platform,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TokenDeletionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }
}
