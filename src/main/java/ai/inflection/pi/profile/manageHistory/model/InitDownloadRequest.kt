/*
 * Request body with three optional string fields, all defaulting to null, read and written through
 * a Moshi-generated adapter.
 */
package ai.inflection.pi.profile.manageHistory.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitDownloadRequest(val state: String? = null, val requestedTime: String? = null, val lastDownloadDevice: String? = null)
