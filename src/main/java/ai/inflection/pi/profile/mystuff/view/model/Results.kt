/*
 * Holds the three optional lists reported under successful, failed and notFound; any list missing
 * from the JSON stays null.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Results(
    @Json(name = "successful")
    val successful: List<SuccessfulItem>?,
    @Json(name = "failed")
    val failed: List<FailedItem>?,
    @Json(name = "notFound")
    val notFound: List<NotFoundItem>?
)
