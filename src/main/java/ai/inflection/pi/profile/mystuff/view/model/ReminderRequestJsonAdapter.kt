/*
 * Maps ReminderRequest to and from a JSON object with keys title, status, description, schedule
 * and isChecked. fromJson matches each key by its index in an option table, keeps values in
 * locals, and builds the request after the object ends; toJson writes all five keys in that same
 * order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReminderRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ReminderRequest>() {
  /**
   * Indices 0 to 4 here line up with the branches in fromJson, so reordering the names requires
   * reordering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "status",
      "description", "schedule", "isChecked")

  /**
   * One string adapter serves all four text fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java, emptySet(),
      "isChecked")

  override fun fromJson(reader: JsonReader): ReminderRequest {
    var title: String? = null
    var status: String? = null
    var description: String? = null
    var schedule: String? = null
    var isChecked: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> status = stringAdapter.fromJson(reader)
        2 -> description = stringAdapter.fromJson(reader)
        3 -> schedule = stringAdapter.fromJson(reader)
        4 -> isChecked = booleanAdapter.fromJson(reader)

        -1 -> {
          // Unknown keys are dropped along with their values; known keys that never appear leave
          // their field null.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReminderRequest(
        title = title,
        status = status,
        description = description,
        schedule = schedule,
        isChecked = isChecked
    )
  }

  override fun toJson(writer: JsonWriter, value: ReminderRequest?) {
    // A null request throws; wrapping the adapter with nullSafe() is needed to write JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("schedule")
    stringAdapter.toJson(writer, value.schedule)
    writer.name("isChecked")
    booleanAdapter.toJson(writer, value.isChecked)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ReminderRequest").append(')') }
}
