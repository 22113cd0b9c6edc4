/*
 * Converts SocialLoginRequest to and from JSON, treating token as required and non-null and flow
 * as optional with a default. fromJson records in bit 1 of mask0 whether flow appeared. It then
 * picks the primary constructor or a default-arguments constructor, which is found once by
 * reflection and cached in constructorRef. A missing or null token ends in an exception built by
 * Util.
 */
package ai.inflection.pi.login.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SocialLoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SocialLoginRequest>() {
  @Volatile
  private var constructorRef: Constructor<SocialLoginRequest>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("token", "flow")

  /**
   * tokenAdapter and flowAdapter come from the same String lookup and differ only in the
   * nullability declared here.
   */
  private val tokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val flowAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "flow")

  public override fun fromJson(reader: JsonReader): SocialLoginRequest {
    var token: String? = null
    var flow: String? = null
    var localConstructor: Constructor<SocialLoginRequest>?
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          token = this.tokenAdapter.fromJson(reader)
          // A JSON null for token is rejected at its key, so it never reaches the non-null
          // property.
          if (token == null) {
            throw Util.unexpectedNull("token", "token", reader)
          }
        }
        1 -> {
          flow = this.flowAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with bit 1 cleared, meaning flow was present; token has no bit because it
    // has no default.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SocialLoginRequest(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          flow = flow)
    }
    localConstructor = this.constructorRef
    if (localConstructor == null) {
      // This is only executed once, via reflection, to get a reference to the constructor
      // so that it can be invoked in all future usages of this adapter.
      localConstructor = SocialLoginRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Token is checked again because an absent key leaves it null; for {"token":"t"}, mask0 stays
    // -1 and flow takes its default.
    return localConstructor.newInstance(token ?: throw Util.missingProperty("token", "token",
        reader), flow, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: SocialLoginRequest?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("token")
    this.tokenAdapter.toJson(writer, value.token)
    writer.name("flow")
    this.flowAdapter.toJson(writer, value.flow)
    writer.endObject()
  }

  /**
   * 40 is the length of GeneratedJsonAdapter(SocialLoginRequest): 21 + 18 + 1 characters.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SocialLoginRequest").append(')') }
}
