package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defines the data model for results detailing the status of updated todo items.
 *
 * @property successful List of successfully updated todo items.
 * @property failed List of todo items that failed to update.
 * @property notFound List of todo items that were not found for updating.
 */
@JsonClass(generateAdapter = true)
data class UpdateResults(
        @Json(name = "successful")
        val successful: List<String>,
        @Json(name = "failed")
        val failed: List<String>,
        @Json(name = "notFound")
        val notFound: List<String>
)
