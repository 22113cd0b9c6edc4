/*
 * Converts SupportRequest to and from JSON and handles the two constructor parameters that have
 * Kotlin default values. fromJson records in a bit mask which of those keys appeared. When both
 * appeared it calls the constructor directly; otherwise it reflectively calls the default-argument
 * constructor with the mask, so Kotlin fills in the missing defaults. That constructor is looked
 * up once and kept in constructorRef. toJson writes each property in declaration order.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [SupportRequest].
 */
@Suppress("CONVERT_TO_STRING_TEMPLATE", "RedundantVisibilityModifier", "SpellCheckingInspection",
    "DEPRECATION")
public class SupportRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SupportRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("summary", "details",
      "attachments", "email", "platform")

  /**
   * A single String adapter serves summary, details, email and platform.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "summary")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "attachments")

  @Volatile
  private var constructorRef: Constructor<SupportRequest>? = null

  override fun fromJson(reader: JsonReader): SupportRequest {
    var summary: String? = null
    var details: String? = null
    var attachments: List<String>? = null
    var email: String? = null
    var platform: String? = null
    // All bits start set. A cleared bit at a parameter's position means that value came from JSON:
    // 0x4 for attachments at index 2 and 0x10 for platform at index 4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary",
            "summary", reader)
        1 -> details = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details",
            "details", reader)
        2 -> {
            attachments = nullableListOfStringAdapter.fromJson(reader)
            // The bit is cleared even when the JSON value is null, so an explicit null is passed
            // through as given instead of being defaulted.
            mask0 = mask0 and 0x4.inv() 
        }
        3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        4 -> {
            platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
                "platform", reader)
            mask0 = mask0 and 0x10.inv() 
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffeb is -1 with bits 0x4 and 0x10 cleared. For example, JSON with "attachments" but
    // without "platform" leaves mask0 at 0xfffffffb, so the reflective branch runs and platform
    // becomes "ANDROID".
    if (mask0 == 0xffffffeb.toInt()) {
      // platform is non-null here because bit 0x10 is cleared only after a non-null value has been
      // assigned to it.
      @Suppress("UNCHECKED_CAST")
      return SupportRequest(
        summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
        details = details ?: throw Util.missingProperty("details", "details", reader),
        attachments = attachments,
        email = email ?: throw Util.missingProperty("email", "email", reader),
        platform = platform as String
      )
    } else {
      @Suppress("UNCHECKED_CAST", "HasPlatformType")
      val localConstructorRef = this.constructorRef
      val constructor: Constructor<SupportRequest>
      if (localConstructorRef == null) {
        // The parameter list matches the constructor Kotlin provides for default arguments: the
        // five properties, then the int mask and the marker type.
        constructor =
            SupportRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, List::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
      } else {
        constructor = localConstructorRef
      }
      // Allocate the buffer for the default arguments.
      val arguments = arrayOfNulls<Any?>(7)
      // Fill in parameters
      arguments[0] = summary ?: throw Util.missingProperty("summary", "summary", reader)
      arguments[1] = details ?: throw Util.missingProperty("details", "details", reader)
      arguments[2] = attachments
      arguments[3] = email ?: throw Util.missingProperty("email", "email", reader)
      // This may be null when the key was absent; in that case bit 0x10 is still set, and the
      // constructor substitutes the default.
      arguments[4] = platform
      arguments[5] = mask0
      // The marker slot is passed as null; its type only distinguishes this constructor's
      // signature from the primary one.
      arguments[6] = null
      return constructor.newInstance(*arguments)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SupportRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)

    writer.name("details")
    stringAdapter.toJson(writer, value_.details)

    writer.name("attachments")
    nullableListOfStringAdapter.toJson(writer, value_.attachments)

    writer.name("email")
    stringAdapter.toJson(writer, value_.email)

    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)

    writer.endObject()
  }

  /**
   * 36 = 21 prefix characters + 14 for the type name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SupportRequest").append(')') }
}
