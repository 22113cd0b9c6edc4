/*
 * Holds the account screen's UI state as Compose mutable states, next to the services the screen's
 * actions call. Those services include session, settings, credentials, analytics, URL opening and
 * history. Other classes read and write these states directly. For example,
 * ConfirmDeleteSuspendLambda clears deleteInProgress and sets errorMessage after trying to delete
 * the account. The Retrofit instance is only used to build profileClient and is not kept.
 */
package ai.inflection.pi.profile.account

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.profile.manageHistory.model.DownloadState
import ai.inflection.pi.profile.manageHistory.model.ManageHistory
import ai.inflection.pi.settings.UserSettingsManager
import ai.inflection.pi.ui.components.TextSegment
import ai.inflection.pi.user.UserCredentials
import ai.inflection.pi.user.UserSessionManager
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import f.UrlOpener
import kotlinx.coroutines.flow.MutableStateFlow
import profile.ProfileClient
import retrofit2.Retrofit

class AccountViewModel(
    val userSessionManager: UserSessionManager,
    retrofit: Retrofit,
    val urlOpener: UrlOpener,
    val eventsAnalytics: EventsTracking,
    val userInfoProvider: UserCredentials,
    val settingsManager: UserSettingsManager,
    val repository: ManageHistory
) : ViewModel() {

    @JvmField
    val segments = TextSegment.Segmenter.segment(
        "Northwind Labs supports the Data Transfer Initiative framework for portability and interoperability.",
        mapOf(
            "Data Transfer Initiative" to "DATA_TRANSFER_INITIATIVE"
        )
    )

    /**
     * Starts at DownloadState.Idle and stays private to this class.
     */
    private val _downloadState = MutableStateFlow(DownloadState.Idle)

    val isLoading = mutableStateOf(false)
    /** Result of the last save: 0 none, 1 saved, 2 failed (SaveChangesAccountDetailsCoroutine). */
    val count = mutableStateOf(0)
    /**
     * ConfirmDeleteSuspendLambda writes a retry message here when account deletion fails.
     */
    val errorMessage = mutableStateOf("")

    private val message = mutableStateOf("")
    /** Whether the delete confirmation sheet is shown. */
    val isVisible = mutableStateOf(false)

    /**
     * ConfirmDeleteSuspendLambda clears this flag on both the success and the failure path.
     */
    val deleteInProgress = mutableStateOf(false)

    /**
     * Retrofit builds a ProfileClient implementation once per view model, from the interface
     * class.
     */
    val profileClient: ProfileClient = retrofit.create<ProfileClient>(ProfileClient::class.java)

}
