/*
 * Converts FavoriteItem to and from a JSON object with seven keys. fromJson collects each matched
 * value into a local and throws at once if imageUrl or thumbnailUrl is an explicit null. After the
 * object ends, it throws if either list key never appeared, while the other five properties stay
 * null when absent or null. toJson writes all seven keys in declaration order. Moshi supplies the
 * three delegate adapters in init, and the string and list adapters are each shared by several
 * properties.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

public class FavoriteItemJsonAdapter(moshi: Moshi): JsonAdapter<FavoriteItem>()
{
  /**
   * The index order here must match the when branches in fromJson, running from 0 for title to 6
   * for quantity.
   */
  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String?>

  /**
   * Shared by imageUrl and thumbnailUrl, which both hold lists of strings.
   */
  private val stringListAdapter: JsonAdapter<List<String>>

  private val nullableIntAdapter: JsonAdapter<Int?>

  public override fun toString(): String
  {
    return "GeneratedJsonAdapter(" + "FavoriteItem" + ')'
  }
  public override fun fromJson(reader: JsonReader): FavoriteItem?
  {
    var title: String? = null
    var imageUrl: List<String>? = null
    var thumbnailUrl: List<String>? = null
    var price: String? = null
    var purchaseLink: String? = null
    var description: String? = null
    var quantity: Int? = null
    reader.beginObject()
    while (reader.hasNext())
    {
      // Repeated keys overwrite the earlier value, and unknown keys are skipped along with their
      // values.
      when (reader.selectName(this.options))
      {
        -1 -> 
        {
          reader.skipName()
          reader.skipValue()
        }
        0 -> 
        {
          title = this.stringAdapter.fromJson(reader)
        }
        1 -> 
        {
          imageUrl = this.stringListAdapter.fromJson(reader)
          // An explicit null fails here, naming imageUrl, before the rest of the object is read.
          if (imageUrl == null)
          {
            throw JsonUtil.unexpectedNull("imageUrl", "imageUrl", reader)
          }
        }
        2 -> 
        {
          thumbnailUrl = this.stringListAdapter.fromJson(reader)
          if (thumbnailUrl == null)
          {
            throw JsonUtil.unexpectedNull("thumbnailUrl", "thumbnailUrl", reader)
          }
        }
        3 -> 
        {
          price = this.stringAdapter.fromJson(reader)
        }
        4 -> 
        {
          purchaseLink = this.stringAdapter.fromJson(reader)
        }
        5 -> 
        {
          description = this.stringAdapter.fromJson(reader)
        }
        6 -> 
        {
          // A JSON null leaves quantity null because the boxed Integer adapter accepts null.
          quantity = this.nullableIntAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    val item: FavoriteItem
    // The absence checks run in property order, so the error names imageUrl when both lists are
    // missing. For example, {"imageUrl":[]} passes the first check and fails on thumbnailUrl.
    if (imageUrl == null)
    {
      throw JsonUtil.missingProperty("imageUrl", "imageUrl", reader)
    }
    else if (thumbnailUrl == null)
    {
      throw JsonUtil.missingProperty("thumbnailUrl", "thumbnailUrl", reader)
    }
    else
    {
      val created: FavoriteItem = FavoriteItem(title, imageUrl, thumbnailUrl, price, purchaseLink, description, quantity)
      item = created
    }
    return item
  }
  public override fun toJson(writer: JsonWriter, value_: FavoriteItem?)
  {
    val item: FavoriteItem = value_ ?: 
      throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, item.title)
    writer.name("imageUrl")
    stringListAdapter.toJson(writer, item.imageUrl)
    writer.name("thumbnailUrl")
    stringListAdapter.toJson(writer, item.thumbnailUrl)
    writer.name("price")
    stringAdapter.toJson(writer, item.price)
    writer.name("purchaseLink")
    stringAdapter.toJson(writer, item.purchaseLink)
    writer.name("description")
    stringAdapter.toJson(writer, item.description)
    writer.name("quantity")
    nullableIntAdapter.toJson(writer, item.quantity)
    writer.endObject()
  }
  init
  {
    val names: JsonReader.Options = JsonReader.Options.of("title", "imageUrl", "thumbnailUrl", "price", "purchaseLink", "description", "quantity")
    options = names
    val titleAnnotations: Set<Annotation> = emptySet()
    stringAdapter = moshi.adapter(java.lang.String::class.java, titleAnnotations, "title")
    val imageUrlAnnotations: Set<Annotation> = emptySet()
    stringListAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), imageUrlAnnotations, "imageUrl")
    val quantityAnnotations: Set<Annotation> = emptySet()
    nullableIntAdapter = moshi.adapter(java.lang.Integer::class.java, quantityAnnotations, "quantity")
  }
}
