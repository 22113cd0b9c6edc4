package attachment

import android.net.Uri

/** A file picked for a support request. */
data class AttachedFile(
    val uri: Uri,
    val name: String,
    val size: Long,
    val mimeType: String,
)
