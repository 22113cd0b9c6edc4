package util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** Reads and checks files picked for a support request: PNG, JPG or PDF, under 5 MB. */
object FileUtils {
    private const val MAX_FILE_SIZE = 5L * 1024 * 1024
    private val ALLOWED_TYPES = setOf("image/png", "image/jpeg", "image/jpg", "application/pdf")

    /**
     * Returns the reason the file cannot be attached, or null when it is acceptable.
     */
    fun getFileName(context: Context, uri: Uri): String? {
        val details = getFileDetails(context, uri) ?: return "Could not read the selected file"
        if (details.third !in ALLOWED_TYPES) return "Only PNG, JPG and PDF files are allowed"
        if (details.second >= MAX_FILE_SIZE) return "File must be under 5 MB"
        return null
    }

    /** Name, size in bytes and MIME type of the file, or null when it cannot be queried. */
    fun getFileDetails(context: Context, uri: Uri): Triple<String, Long, String>? {
        val resolver = context.contentResolver
        val mimeType = resolver.getType(uri) ?: "application/octet-stream"
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                val size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
                return Triple(name ?: (uri.lastPathSegment ?: "file"), size, mimeType)
            }
        }
        return null
    }
}
