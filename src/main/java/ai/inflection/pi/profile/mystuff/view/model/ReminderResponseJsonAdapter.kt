/*
 * Reads and writes ReminderResponse as an object holding a reminders array, passing the array to a
 * Moshi adapter for List<Reminder>, which handles each element with whatever adapter Moshi holds
 * for Reminder.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReminderResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReminderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reminders")

  /**
   * Types.newParameterizedType builds the List<Reminder> type so the element type is known at
   * lookup despite erasure.
   */
  private val listAdapter: JsonAdapter<List<Reminder>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Reminder::class.java), emptySet(), "reminders")

  override fun fromJson(reader: JsonReader): ReminderResponse {
    var reminders: List<Reminder>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing reminders key leaves the list null rather than empty.
        0 -> reminders = listAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReminderResponse(
        reminders = reminders
    )
  }

  override fun toJson(writer: JsonWriter, value: ReminderResponse?) {
    // Null input throws rather than emitting JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reminders")
    listAdapter.toJson(writer, value.reminders)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ReminderResponse").append(')') }
}
