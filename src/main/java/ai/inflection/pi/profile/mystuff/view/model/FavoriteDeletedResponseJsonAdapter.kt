/*
 * Parses and writes FavoriteDeletedResponse as a JSON object whose keys are success and message,
 * and both keys are mandatory. fromJson stores each matched value in a local and rejects an
 * explicit null as soon as it is read. After the object closes, it rejects any key that never
 * appeared and then builds the response. toJson writes both keys in that order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

public class FavoriteDeletedResponseJsonAdapter(moshi: Moshi): JsonAdapter<FavoriteDeletedResponse>()
{
  private val options: JsonReader.Options

  private val booleanAdapter: JsonAdapter<Boolean?>

  private val stringAdapter: JsonAdapter<String?>

  public override fun toString(): String
  {
    return "GeneratedJsonAdapter(" + "FavoriteDeletedResponse" + ')'
  }
  public override fun fromJson(reader: JsonReader): FavoriteDeletedResponse?
  {
    var success: Boolean? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext())
    {
      // Index 0 is success and index 1 is message, following the order given to Options.of in
      // init.
      when (reader.selectName(this.options))
      {
        -1 -> 
        {
          reader.skipName()
          reader.skipValue()
        }
        0 -> 
        {
          success = this.booleanAdapter.fromJson(reader)
          if (success == null)
          {
            throw JsonUtil.unexpectedNull("success", "success", reader)
          }
        }
        1 -> 
        {
          message = this.stringAdapter.fromJson(reader)
          if (message == null)
          {
            throw JsonUtil.unexpectedNull("message", "message", reader)
          }
        }
      }
    }
    reader.endObject()
    // This runs after endObject, so a missing key is reported only once the whole object has been
    // consumed. Because success is checked first, the error names success when both keys are
    // absent.
    if (success == null)
    {
      throw JsonUtil.missingProperty("success", "success", reader)
    }
    else
    {
      val successValue: Boolean = success
      if (message == null)
      {
        throw JsonUtil.missingProperty("message", "message", reader)
      }
      else
      {
        val response: FavoriteDeletedResponse = FavoriteDeletedResponse(successValue, message)
        return response
      }
    }
  }
  public override fun toJson(writer: JsonWriter, value_: FavoriteDeletedResponse?)
  {
    // A null value throws instead of being written as JSON null.
    val response: FavoriteDeletedResponse = value_ ?: 
      throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, response.success)
    writer.name("message")
    stringAdapter.toJson(writer, response.message)
    writer.endObject()
  }
  init
  {
    val names: JsonReader.Options = JsonReader.Options.of("success", "message")
    options = names
    val successAnnotations: Set<Annotation> = emptySet()
    booleanAdapter = moshi.adapter(Boolean::class.java, successAnnotations, "success")
    val messageAnnotations: Set<Annotation> = emptySet()
    stringAdapter = moshi.adapter(java.lang.String::class.java, messageAnnotations, "message")
  }
}
