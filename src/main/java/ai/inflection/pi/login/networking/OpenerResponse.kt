/*
 * Holds an optional list of opener strings, null when the JSON omits it.
 */
package ai.inflection.pi.login.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenerResponse(
    val openers: List<String>? = null
)
