/*
 * One feedback question: its type, optional choices, the chosen options or typed value, and a
 * placeholder.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackItem(
    val question: String,
    val type: String,
    val options: List<String>? = null,
    var selectedOptions: List<String>? = null,
    var value: String? = null,
    val placeholder: String? = null
)
