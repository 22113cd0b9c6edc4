package ai.inflection.pi.profile.manageHistory.model

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * Implementations return null instead of throwing when a request or its response fails.
 */
interface ManageHistory {

    /**
     * This api is use to get the downloadable history
     */
    suspend fun getDownloadableHistory(): ManageHistoryContent?

    /**
     * This api is use to update download history
     */
    suspend fun updateDownloadHistory(request: InitDownloadRequest): ManageHistoryContent?

    /**
     * This api is use to start a download request
     */
    suspend fun initDownloadRequest(): ManageHistoryContent?

    /**
     * This flow handles the download of the history file.
     */
    fun downloadHistoryFlow(context: Context) : Flow<DownloadState>

}
