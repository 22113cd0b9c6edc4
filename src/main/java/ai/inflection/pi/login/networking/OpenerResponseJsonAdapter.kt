/*
 * Converts OpenerResponse to and from a JSON object with a single openers array of strings.
 * fromJson records in bit 0 of mask0 whether the key appeared. It then builds the object through
 * the primary constructor or through the cached default-arguments constructor. toJson writes the
 * list through listAdapter.
 */
package ai.inflection.pi.login.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpenerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OpenerResponse>() {
  @Volatile
  private var constructorRef: Constructor<OpenerResponse>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("openers")

  /**
   * Built for List<String> with Types.newParameterizedType so Moshi knows the element type, not
   * just the raw List.
   */
  private val listAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "openers")

  public override fun fromJson(reader: JsonReader): OpenerResponse {
    var openers: List<String>? = null
    var localConstructor: Constructor<OpenerResponse>?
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
          openers = this.listAdapter.fromJson(reader)
          // An explicit "openers": null still clears the bit, and the primary constructor then
          // receives that null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means the key was read; otherwise mask0 stays -1 and the default constructor
    // below substitutes the declared default for openers.
    if (mask0 == 0xfffffffe.toInt()) {
      return OpenerResponse(openers)
    }
    localConstructor = this.constructorRef
    if (localConstructor == null) {
      // This is only executed once, via reflection, to get a reference to the constructor
      // so that it can be invoked in all future usages of this adapter.
      localConstructor = OpenerResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(openers, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: OpenerResponse?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("openers")
    this.listAdapter.toJson(writer, value.openers)
    writer.endObject()
  }

  /**
   * 36 is the length of GeneratedJsonAdapter(OpenerResponse): 21 + 14 + 1 characters.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OpenerResponse").append(')') }
}
