/*
 * Declares a model class with no properties, so it carries no data.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NotFoundItem
