/*
 * Reads and writes CreateUserRequest as a JSON object through Moshi. fromJson matches keys against
 * options, decodes values with the shared string or Boolean adapter and marks in mask0 which
 * defaulted properties appeared. It then calls the primary constructor or, if any defaulted key
 * was absent, a default-arguments constructor cached in constructorRef. toJson writes all seven
 * properties in declaration order.
 */
package ai.inflection.pi.login.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateUserRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateUserRequest>() {
  @Volatile
  private var constructorRef: Constructor<CreateUserRequest>? = null

  /**
   * selectName returns a key's index in this list, 0 to 6 in constructor parameter order, or -1
   * for keys not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "phoneNumber",
      "codeFlow", "ageVerified", "shareData", "shareVoiceData", "termsAgreed")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "ageVerified")

  public override fun fromJson(reader: JsonReader): CreateUserRequest {
    var firstName: String? = null
    var phoneNumber: String? = null
    var codeFlow: String? = null
    var ageVerified: Boolean? = null
    var shareData: Boolean? = null
    var shareVoiceData: Boolean? = null
    var termsAgreed: Boolean? = null
    var localConstructor: Constructor<CreateUserRequest>?
    var mask0 = -1
    // Bit n of mask0, set to -1 above, stands for constructor parameter n; reading a defaulted key
    // clears its bit, and any bits left set tell the default constructor to use defaults.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          firstName = this.stringAdapter.fromJson(reader)
        }
        1 -> {
          phoneNumber = this.stringAdapter.fromJson(reader)
        }
        2 -> {
          codeFlow = this.stringAdapter.fromJson(reader)
          // Clears bit 2, the bit for codeFlow; the Boolean cases below clear bits 3 to 6 the same
          // way.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          ageVerified = this.booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          shareData = this.booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          shareVoiceData = this.booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          termsAgreed = this.booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff83 is -1 with bits 2 to 6 cleared, so all five defaulted keys appeared. firstName
    // and phoneNumber have no bits, and a missing one simply stays null.
    if (mask0 == 0xffffff83.toInt()) {
      return CreateUserRequest(firstName, phoneNumber, codeFlow, ageVerified, shareData,
          shareVoiceData, termsAgreed)
    }
    localConstructor = this.constructorRef
    if (localConstructor == null) {
      // This is only executed once, via reflection, to get a reference to the constructor
      // so that it can be invoked in all future usages of this adapter.
      localConstructor = CreateUserRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Arguments are the seven values, the mask and a null marker; with only firstName in the JSON,
    // mask0 stays -1 and all five defaults apply.
    return localConstructor.newInstance(firstName, phoneNumber, codeFlow, ageVerified, shareData,
        shareVoiceData, termsAgreed, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: CreateUserRequest?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("firstName")
    this.stringAdapter.toJson(writer, value.firstName)
    writer.name("phoneNumber")
    this.stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("codeFlow")
    this.stringAdapter.toJson(writer, value.codeFlow)
    writer.name("ageVerified")
    this.booleanAdapter.toJson(writer, value.ageVerified)
    writer.name("shareData")
    this.booleanAdapter.toJson(writer, value.shareData)
    writer.name("shareVoiceData")
    this.booleanAdapter.toJson(writer, value.shareVoiceData)
    writer.name("termsAgreed")
    this.booleanAdapter.toJson(writer, value.termsAgreed)
    writer.endObject()
  }

  /**
   * 39 is the length of GeneratedJsonAdapter(CreateUserRequest): 21 + 17 + 1 characters.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CreateUserRequest").append(')') }
}
