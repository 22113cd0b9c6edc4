/*
 * Holds one non-null title, read and written under the JSON key "title".
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateToDoRequest(
    @Json(name = "title") val title: String
)
