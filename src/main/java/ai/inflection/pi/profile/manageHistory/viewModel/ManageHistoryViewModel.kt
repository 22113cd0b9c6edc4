/*
 * Backs the manage-history screen: it loads the user's chat-history download status from the
 * repository, turns it into a button and caption model, and starts download requests. The
 * repository's response drives both the plain uiState field and the mutableState flow.
 * applyHistoryResponse always runs before updateState, so uiState already matches when collectors
 * see the new state. A flag read from token storage picks which way a download request is started,
 * and file-download progress is copied from the repository's flow into contentState.
 */
package ai.inflection.pi.profile.manageHistory.viewModel

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.login.LoginConfig
import ai.inflection.pi.login.LoginRoute
import ai.inflection.pi.profile.ProfileRouter
import ai.inflection.pi.profile.manageHistory.model.DownloadState
import ai.inflection.pi.profile.manageHistory.model.InitDownloadRequest
import ai.inflection.pi.profile.manageHistory.model.ManageHistory
import ai.inflection.pi.profile.manageHistory.model.ManageHistoryResponse
import ai.inflection.pi.profile.manageHistory.model.ManageHistoryState
import ai.inflection.pi.profile.manageHistory.model.ManageHistoryUiModel
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.TextSegment
import ai.inflection.pi.user.UserCredentials
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import storage.AuthenticationTokenStorage
import browser.UrlOpener
import dispatcher.IoDispatcher
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ManageHistoryViewModel(
    val userInfoProvider: UserCredentials,
    internal val repository: ManageHistory,
    private val tokenStorage: AuthenticationTokenStorage,
    private val loginSessionDataManager: LoginConfig,
    val urlOpener: UrlOpener,
    private val eventsAnalytics: EventsTracking,
    mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: IoDispatcher,
) : ViewModel() {
    //uiState for manage history ui
    var uiState: ManageHistoryUiModel? = null
    //Manage History state
    internal val mutableState by lazy { MutableStateFlow(ManageHistoryState(manageHistoryResponse = null, isLoading = true)) }
    /**
     * Stays true until the token-storage flow first emits, so an early initiateDownload call takes
     * the forced-login branch.
     */
    private var downloadEnabled = true
    // State for content handling
    private val contentState = MutableStateFlow<DownloadState>(DownloadState.Idle)
    /**
     * This is contentState itself, not a read-only view; downloadFile writes each DownloadState
     * from the repository into it.
     */
    val contentFlow = contentState

    val dataTransferNotes = TextSegment.Segmenter.segment(
        "Inflection AI is proud to support " +
            "the Data Transfer Initiative framework for portability and interoperability of conversational AI chat histories.\n\n" +
            "You can download your entire chat history with Pi in a format you can read easily and bring with you.",
        mapOf("Data Transfer Initiative" to "DATA_TRANSFER_INITIATIVE")
    )
//business logic error or event
    internal val eventChannel = MutableSharedFlow<Any>()
    /**
     * Read-only view of eventChannel for collectors; no method of this class emits to it.
     */
    val events = eventChannel.asSharedFlow()


    init {
        //Get Download Enabled or Disabled
        viewModelScope.launch(Dispatchers.IO) {
            // Collection lasts until viewModelScope is cancelled, so every later change in storage
            // updates downloadEnabled.
            tokenStorage.downloadEnabledFlow().collect {
                downloadEnabled = it
            }
        }
    }


    /**
     * Flow to provide param to UI composable
     */
    private val stateLazy: StateFlow<ManageHistoryState> by lazy {
        // Hands out mutableState typed as StateFlow, so callers of getState can read but not set
        // the state.
        mutableState
    }


    //All UI composable  will be subscribe to this state flow
    fun getState() = stateLazy

    /**
     * A download starts when no response is loaded yet, when historyData is null, or when the
     * state is DOWNLOADED or EMPTYRECORD. For INITIATED, AVAILABLE or any other state, only the
     * click is tracked.
     */
    fun onDownloadClick(router: ProfileRouter) {
        eventsAnalytics.track(EventsTrack("manage_history:download_history_click"))
        if (getState().value.manageHistoryResponse != null) {
            if (getState().value.manageHistoryResponse?.historyData != null && getState().value.manageHistoryResponse?.historyData?.state == "DOWNLOADED") {
                initiateDownload()
            } else if (getState().value.manageHistoryResponse?.historyData != null && getState().value.manageHistoryResponse?.historyData?.state == "EMPTYRECORD") {
                initiateDownload()
            } else if (getState().value.manageHistoryResponse?.historyData == null) {
                initiateDownload()
            }
        } else {
            initiateDownload()
        }
    }

    /**
     * Starts the history download, through a forced login when download is enabled
     */
    fun initiateDownload() {
        // Both branches send the same request. When enabled, the login method is first set to a
        // forced Home route and the request runs on viewModelScope's default dispatcher. Otherwise
        // it runs on ioDispatcher and the login method is left alone.
        if (downloadEnabled) {
            loginSessionDataManager.loginMethod = LoginRoute.Home(
                // true means forced login
                true
            )
            viewModelScope.launch {
                initDownloadHistoryPost()
            }
        } else {
            viewModelScope.launch(ioDispatcher) {
                initDownloadHistoryApi()
            }
        }
    }

    internal fun updateState(transform: (ManageHistoryState) -> ManageHistoryState) {
        // MutableStateFlow.update may call transform more than once under concurrent updates, so
        // transform should only compute a new state.
        mutableState.update { it ->
            transform(it)
        }
    }

    /**
     * This funcation is used to call when user will open manage history screen
     */
    fun onScreenShown() {
        eventsAnalytics.track(EventsTrack("manage_history:main_view"))
        // A null response still ends loading: uiState gets the default enabled download button and
        // the state holds a null response.
        viewModelScope.launch(ioDispatcher) {
            val response = repository.getDownloadableHistory()
            applyHistoryResponse(response?.manageHistoryResponse)
            updateState {
                ManageHistoryState(
                    manageHistoryResponse = response?.manageHistoryResponse,
                    isLoading = false
                )
            }
        }
    }

    internal fun applyHistoryResponse(response: ManageHistoryResponse?) {
        // A null response or null historyData gives the default enabled button. A state string
        // that matches no branch leaves uiState as it was.
        if (response?.historyData == null) {
            uiState = ManageHistoryUiModel(
                buttonText = "Download your Pi history",
                isDownloadEnable = true,
                buttonStyle = PIButtonStyle.Primary
            )
        }else if (response?.historyData?.state == "INITIATED"){
            val dateStr = response.historyData?.requestedTime
            // A null requestedTime throws here, and a string not in the pattern below makes parse
            // throw ParseException.
            val originalTimestamp = dateStr!!
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date: Date? = dateFormat.parse(originalTimestamp)
            val calendar = Calendar.getInstance()
            date?.let { calendar.time = it }
            // The ready date is the request time plus 24 hours in UTC. formatHistoryDate then
            // prints it in the device's zone, so a request at 23:30 UTC on a UTC+2 device shows
            // the date two days after the request.
            calendar.add(Calendar.HOUR_OF_DAY, 24)
            // Written back in the same UTC pattern so formatHistoryDate can parse it again.
            val updatedTimestamp = dateFormat.format(calendar.time)
            val secondaryInfo = "Retrieval in progress \u2013 your Pi history will be ready to download here on " + formatHistoryDate(updatedTimestamp) + " "

            uiState = ManageHistoryUiModel(
                buttonText = "Retrieval initiated",
                downloadDateText = secondaryInfo,
                isDownloadEnable = false,
                buttonStyle = PIButtonStyle.Primary
            )
        } else if (response.historyData?.state == "AVAILABLE") {
            // The caption's cutoff date is the request time, since the export covers history up to
            // that moment.
            val secondaryInfo = "(up to " + formatHistoryDate(response.historyData?.requestedTime!!) + ")"
            uiState = ManageHistoryUiModel(
                buttonText = "Retrieval completed",
                downloadDateText = secondaryInfo,
                isDownloadEnable = false,
                buttonStyle = PIButtonStyle.Primary
            )
        } else if (response.historyData?.state == "DOWNLOADED") {
            // If lastDownloadDevice or lastDownloadTime is null, let yields null and the
            // concatenation inserts the text "null". An unrecognised device adds an empty label.
            val secondaryInfo = "Previously downloaded from Pi " + response.historyData?.lastDownloadDevice?.let { platformLabel(it) } + " app (up to " + response.historyData?.lastDownloadTime?.let { formatHistoryDate(it) } + ")"
            uiState = ManageHistoryUiModel(
                buttonText = "Download your updated Pi history",
                downloadDateText = secondaryInfo,
                isDownloadEnable = true,
                buttonStyle = PIButtonStyle.Outlined
            )
        } else if (response.historyData?.state == "EMPTYRECORD") {
            // Same null handling as the DOWNLOADED caption, but the button invites a repeat
            // download.
            val secondaryInfo = "Last Downloaded " + response.historyData?.lastDownloadTime?.let { formatHistoryDate(it) } + " from " + response.historyData?.lastDownloadDevice?.let { platformLabel(it) }
            uiState = ManageHistoryUiModel(
                buttonText = "Download Again",
                downloadDateText = secondaryInfo,
                isDownloadEnable = true,
                buttonStyle = PIButtonStyle.Outlined
            )
        }
    }

    /**
     * This function is used to initiate download history POST.
     */

     suspend fun initDownloadHistoryPost() {
        // The device is always reported as ANDROID, and the response is applied in the same order
        // as in onScreenShown.
        val initDownloadRequest = InitDownloadRequest(
            lastDownloadDevice = "ANDROID"
        )
        val response = repository.updateDownloadHistory(initDownloadRequest)
        applyHistoryResponse(response?.manageHistoryResponse)
        updateState {
            ManageHistoryState(
                manageHistoryResponse = response?.manageHistoryResponse,
                isLoading = false
            )
        }
    }

    /**
     * This function is used to initiate download history api
     */
    private suspend fun initDownloadHistoryApi() {
        // Same steps as initDownloadHistoryPost; only the dispatcher chosen in initiateDownload
        // differs.
        val initDownloadRequest = InitDownloadRequest(
            lastDownloadDevice = "ANDROID"
        )
        val response = repository.updateDownloadHistory(initDownloadRequest)
        applyHistoryResponse(response?.manageHistoryResponse)
        updateState {
            ManageHistoryState(
                manageHistoryResponse = response?.manageHistoryResponse,
                isLoading = false
            )
        }
    }

    fun downloadFile(context: Context) {
        viewModelScope.launch {
            // Each emitted status replaces contentState. Collection ends when the repository flow
            // completes or the scope is cancelled, and a second call starts a second collector
            // writing to the same state.
            repository.downloadHistoryFlow(context).collect { downloadStatus ->
                contentState.value = downloadStatus
            }
        }
    }

    companion object {

        private fun formatHistoryDate(dateStr: String): String {
            // Expects the same UTC timestamp pattern as applyHistoryResponse. The output uses the
            // device's default zone and locale: abbreviated month, two-digit day, four-digit year.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val outputFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
            val date = inputFormat.parse(dateStr)
            return outputFormat.format(date)
        }

        private fun platformLabel(device: String): String {
            // Matching ignores case, so "ios" gives "iOS", and any other value gives an empty
            // string.
            return when {
                device.equals("ANDROID", ignoreCase = true) -> "Android"
                device.equals("IOS", ignoreCase = true) -> "iOS"
                device.equals("BROWSER", ignoreCase = true) -> "Browser"
                else -> ""
            }
        }
    }
}
