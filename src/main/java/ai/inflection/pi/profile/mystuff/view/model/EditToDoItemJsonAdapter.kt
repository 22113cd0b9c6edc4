/*
 * Converts EditToDoItem to and from a JSON object with six keys using Moshi. fromJson reads each
 * matched key into a local and uses mask1 to record which of the last five properties appeared.
 * When all five appeared it calls the public constructor. Otherwise it uses a reflective
 * constructor, cached in constructorRef, that fills in defaults. toJson writes all six keys in a
 * fixed order, and both directions share the delegate adapters resolved once in init.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

public class EditToDoItemJsonAdapter(moshi: Moshi): JsonAdapter<EditToDoItem>()
{
  /**
   * The order of names here fixes the indexes matched in fromJson's when branches, so reordering
   * the names without renumbering the branches would assign values to the wrong properties.
   */
  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String?>

  private val booleanAdapter: JsonAdapter<Boolean?>

  private val stringListAdapter: JsonAdapter<List<String>?>

  @Volatile
  private var constructorRef: Constructor<EditToDoItem>? = null

  public override fun toString(): String
  {
    return "GeneratedJsonAdapter(" + "EditToDoItem" + ')'
  }
  public override fun fromJson(reader: JsonReader): EditToDoItem?
  {
    var id: String? = null
    var completed: Boolean? = null
    var priority: String? = null
    var title: String? = null
    var tags: List<String>? = null
    var conversationId: String? = null
    reader.beginObject()
    // Each bit cleared here marks a property that was present in the JSON
    var mask1: Int = -1
    while (reader.hasNext())
    {
      // Repeated keys overwrite the earlier value, and unknown keys return -1 and are skipped
      // together with their values.
      when (reader.selectName(this.options))
      {
        -1 -> 
        {
          reader.skipName()
          reader.skipValue()
        }
        0 -> 
        {
          // id clears no mask bit, so bit 0 stays set on every path.
          id = this.stringAdapter.fromJson(reader)
        }
        1 -> 
        {
          completed = this.booleanAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is passed on
          // as null instead of being replaced by a default.
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        2 -> 
        {
          priority = this.stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        3 -> 
        {
          title = this.stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        4 -> 
        {
          tags = this.stringListAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        5 -> 
        {
          conversationId = this.stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 is -1 with bits 1 to 5 cleared, which is reached only when completed, priority,
    // title, tags and conversationId all appeared.
    if (mask1 == 0xffffffc1.toInt())
    {
      return EditToDoItem(id, completed, priority, title, tags, conversationId)
    }
    else
    {
      // Some properties were absent: use the synthetic constructor that applies their defaults
      var localConstructor: Constructor<EditToDoItem>? = constructorRef
      // Concurrent first calls may each run this lookup, and each stores an equivalent
      // constructor, so the last write wins.
      if (localConstructor == null)
      {
      
        // The six property types come first, then the Int bit mask and the marker type that Kotlin
        // appends to a constructor with default arguments.
        val parameterTypes: Array<Class<*>> = arrayOf<Class<*>>(
          java.lang.String::class.java, 
          java.lang.Boolean::class.java, 
          java.lang.String::class.java, 
          java.lang.String::class.java, 
          java.util.List::class.java, 
          java.lang.String::class.java, 
          Integer.TYPE, 
          JsonUtil.DEFAULT_CONSTRUCTOR_MARKER!!)
          localConstructor = EditToDoItem::class.java.getDeclaredConstructor(*parameterTypes)
          this.constructorRef = localConstructor
        
      }
      val args: Array<Any?> = arrayOfNulls<Any?>(8)
      args[0] = id
      args[1] = completed
      args[2] = priority
      args[3] = title
      args[4] = tags
      args[5] = conversationId
      // Set bits tell the constructor which parameters to default. For example, JSON holding only
      // id and title leaves 0xfffffff7, so completed, priority, tags and conversationId take
      // defaults while title keeps its parsed value.
      args[6] = mask1
      // The marker slot only selects this overload, so it receives null.
      args[7] = null
      val result: EditToDoItem = localConstructor.newInstance(*args)
      return result
    }
  }
  public override fun toJson(writer: JsonWriter, value_: EditToDoItem?)
  {
    // A null value throws instead of being written as JSON null.
    val item: EditToDoItem = value_ ?: 
      throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, item.id)
    writer.name("completed")
    this.booleanAdapter.toJson(writer, item.completed)
    writer.name("priority")
    this.stringAdapter.toJson(writer, item.priority)
    writer.name("title")
    this.stringAdapter.toJson(writer, item.title)
    writer.name("tags")
    this.stringListAdapter.toJson(writer, item.tags)
    writer.name("conversationId")
    this.stringAdapter.toJson(writer, item.conversationId)
    writer.endObject()
  }
  init
  {
    val names: JsonReader.Options = JsonReader.Options.of("id", "completed", "priority", "title", "tags", "conversationId")
    this.options = names
    val idAnnotations: Set<Annotation> = emptySet()
    // One String adapter serves id, priority, title and conversationId, and "id" is simply the
    // first of those names.
    this.stringAdapter = moshi.adapter(java.lang.String::class.java, idAnnotations, "id")
    val completedAnnotations: Set<Annotation> = emptySet()
    this.booleanAdapter = moshi.adapter(java.lang.Boolean::class.java, completedAnnotations, "completed")
    val tagsAnnotations: Set<Annotation> = emptySet()
    this.stringListAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), tagsAnnotations, "tags")
  }
}
