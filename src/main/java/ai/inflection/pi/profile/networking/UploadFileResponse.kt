/*
 * Carries the fields of a file-upload reply; @JsonClass tells Moshi to use its matching adapter.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadFileResponse(
    val success: Boolean,
    val url: String,
    val blobName: String,
    val fileSize: Long,
    val mimeType: String,
    val extension: String,
)
