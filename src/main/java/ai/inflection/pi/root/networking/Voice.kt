/*
 * Holds one voice's four required text fields, read from JSON by Moshi.
 */
package ai.inflection.pi.root.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Voice(
    val tag: String,
    val displayName: String,
    val color: String,
    val previewUrl: String
)
