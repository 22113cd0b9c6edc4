/*
 * Request body holding an optional list of string ids under the key ids.
 */
package ai.inflection.pi.profile.mystuff.view.model

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class DeleteToDORequest(
    @com.squareup.moshi.Json(name = "ids")
    val ids: List<String>?
)
