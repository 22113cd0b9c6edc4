/*
 * Declares FailedItem, a class with no properties that Moshi maps to JSON.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FailedItem
