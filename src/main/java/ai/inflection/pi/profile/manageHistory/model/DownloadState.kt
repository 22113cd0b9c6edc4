package ai.inflection.pi.profile.manageHistory.model

import android.net.Uri

/** Progress of the chat-history file download. */
sealed class DownloadState {
    object Idle : DownloadState()
    object Progress : DownloadState()
    data class Completed(val uri: Uri) : DownloadState()
    data class Failure(val message: String?) : DownloadState()
}
