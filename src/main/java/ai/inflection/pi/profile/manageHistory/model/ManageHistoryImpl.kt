/*
 * Implements ManageHistory on top of DownloadClient. The three request methods share one pattern:
 * each runs on the injected IO dispatcher, logs any failure at debug level, and returns null
 * instead of throwing. Failure can happen in two places: the client call itself, or getOrThrow on
 * its response. downloadHistoryFlow hands this instance and a caller-supplied context to
 * DownloadAndSaveZipFileFlow and shifts that flow onto Dispatchers.IO. shareDownloadedFile offers
 * a file URI to other apps through a chooser.
 */
package ai.inflection.pi.profile.manageHistory.model

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import ai.inflection.pi.discover.data.DiscoverLogger
import com.skydoves.sandwich.getOrThrow
import dagger.hilt.android.qualifiers.ApplicationContext
import dispatchers.IoDispatcher
import network.DownloadClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Tag attached to every debug log written in this file.
 */
private const val LOG_TAG = "ManageHistoryImpl"

/**
 * The injected context field is the application context; downloadHistoryFlow and
 * shareDownloadedFile use the context passed to them instead.
 */
class ManageHistoryImpl(
    @ApplicationContext val context: Context,
    private val ioDispatcher: IoDispatcher,
    internal val manageHistoryClient: DownloadClient
) : ManageHistory {

    override suspend fun getDownloadableHistory(): ManageHistoryContent? =
        withContext(ioDispatcher) {
            // Catches a thrown call, such as a connection failure, and returns null from the whole
            // method.
            val response = try {
                manageHistoryClient.getDownloadableHistory()
            } catch (e: Exception) {
                DiscoverLogger.logDebug("Download fetch Exception: ", e.message, LOG_TAG)
                return@withContext null
            }
            return@withContext try {
                // getOrThrow throws for a non-success response, so only a successful payload
                // reaches ManageHistoryContent; everything else falls to null.
                ManageHistoryContent(response.getOrThrow())
            } catch (e: Exception) {
                DiscoverLogger.logDebug("Download fetch Exception: ", e.message, LOG_TAG)
                null
            }
        }

    /**
     * Builds the history download flow; it runs on the IO dispatcher.
     */
    override fun downloadHistoryFlow(context: Context): Flow<DownloadState> =
        flow(DownloadAndSaveZipFileFlow(manageHistory = this@ManageHistoryImpl, context)).flowOn(
            Dispatchers.IO
        )

    override suspend fun initDownloadRequest(): ManageHistoryContent? =
        withContext(ioDispatcher) {
            // Same two-stage null-on-failure handling as getDownloadableHistory.
            val response = try {
                manageHistoryClient.initDownloadRequest()
            } catch (e: Exception) {
                DiscoverLogger.logDebug("init download Exception: ", e.message, LOG_TAG)
                return@withContext null
            }
            return@withContext try {
                ManageHistoryContent(response.getOrThrow())
            } catch (e: Exception) {
                DiscoverLogger.logDebug("init download Exception: ", e.message, LOG_TAG)
                null
            }
        }

    override suspend fun updateDownloadHistory(request: InitDownloadRequest): ManageHistoryContent? =
        withContext(ioDispatcher) {
            // Same two-stage handling; a failed update yields null rather than an exception.
            val response = try {
                manageHistoryClient.updateDownloadHistory(request)
            } catch (e: Exception) {
                DiscoverLogger.logDebug("update download history Exception: ", e.message, LOG_TAG)
                return@withContext null
            }
            return@withContext try {
                ManageHistoryContent(response.getOrThrow())
            } catch (e: Exception) {
                DiscoverLogger.logDebug("update download history Exception: ", e.message, LOG_TAG)
                null
            }
        }

    internal fun shareDownloadedFile(context: Context, uri: Uri) {
        var nextContext = context
        var activity: Activity? = null
        // Unwraps the chain via baseContext until an Activity appears. The loop ends with activity
        // still null when a context is not a ContextWrapper. For example, a wrapper around an
        // Activity is resolved after one step.
        while (nextContext is ContextWrapper) {
            if (nextContext is Activity) {
                activity = nextContext
                break
            }
            nextContext = (nextContext).baseContext
        }

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // Set media type to JSON
            type = "application/json"
            // Add the URI of the file to share
            putExtra(Intent.EXTRA_STREAM, uri)
            // Grant read permissions to the URI for the target application
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Starting from an Activity keeps the chooser in that task. A non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (activity != null) {
            // Start the activity to share the file
            activity.startActivity(Intent.createChooser(shareIntent, "Share downloaded file"))
        } else {
            context.startActivity(
                Intent.createChooser(shareIntent, "Share downloaded file")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )

        }

    }
}
