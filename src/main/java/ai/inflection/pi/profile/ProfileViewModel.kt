/*
 * A view model for a profile menu screen. It holds Compose state for dialogs, support form fields
 * and feedback, and builds the menu and legal item lists. onAction turns each tap into analytics
 * events, router calls, a share chooser or a URL open. A support request runs in this order:
 * uploadFiles, then uploadFile for each file (which uses buildFilePart to read the bytes into a
 * multipart part), then submitSupportRequest with the collected URLs. Outcomes land in shared
 * state that the UI observes, mainly isUploading, ticketSubmitted, errorMessage and
 * ticketResponse. loginRequired is computed on an IO coroutine started in init, so it reads true
 * until that coroutine has run.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.R
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.login.LoginConfig
import ai.inflection.pi.login.LoginRoute
import ai.inflection.pi.profile.manageHistory.view.ManageHistoryScreenKey
import ai.inflection.pi.profile.mystuff.view.MyStuffScreenKey
import ai.inflection.pi.profile.networking.FeedbackResponse
import ai.inflection.pi.profile.networking.SupportRequest
import ai.inflection.pi.profile.networking.SupportTicketResponse
import ai.inflection.pi.user.UserCredentials
import ai.inflection.pi.user.UserSessionManager
import screens.ScreenName
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Patterns
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import c.AuthenticationTokenStorage
import com.skydoves.sandwich.ApiResponse
import f.UrlOpener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import attachment.AttachedFile
import profile.ProfileClient
import y.ConversationManager

class ProfileViewModel(
    private val urlOpener: UrlOpener,
    internal val tokenStorage: AuthenticationTokenStorage,
    private val loginSessionDataManager: LoginConfig,
    private val eventsAnalytics: EventsTracking,
    internal val userInfoProvider: UserCredentials,
    private val userSessionManager: UserSessionManager,
    internal val conversationManager: ConversationManager,
    internal val profileClient: ProfileClient,
    application: Application
) : AndroidViewModel(application) {
    /**
     * Starts true and is overwritten by initializeFlags from init. An ACCOUNT tap handled before
     * that coroutine runs routes to login even when a token is stored.
     */
    internal var loginRequired: Boolean = true
    /**
     * This class only ever sets it to true, in the VOICE_SETTING branch of onAction. Setting it
     * back to false is left to whoever observes it.
     */
    val voiceSettingsOpen = mutableStateOf(false)
    /**
     * Set to true only by the HELP_AND_FEEDBACK branch of onAction. Nothing in this class sets it
     * back to false.
     */
    val feedbackFormOpen = mutableStateOf(false)
    val isSending = mutableStateOf(false)
    val isDialogVisible = mutableStateOf(false)
    /**
     * The UI writes these three form fields, and submitSupportRequest reads them when it builds
     * the request.
     */
    val supportDescription = mutableStateOf("")
    val supportEmail = mutableStateOf("")
    val supportName = mutableStateOf("")
    /**
     * The support path and the feedback path share this field, so the latest failure from either
     * one replaces the earlier message. A support success with a positive server flag clears it to
     * null.
     */
    val errorMessage = mutableStateOf<String?>(null)
    /**
     * Filled from a successful support call. Its success flag decides whether ticketSubmitted
     * becomes true or the server's message becomes the error.
     */
    val ticketResponse = mutableStateOf<SupportTicketResponse?>(null)
    /**
     * Filled by submitFeedback when the form loads.
     */
    val feedbackFormData = mutableStateOf<FeedbackResponse?>(null)
    // Holds the last FeedbackSubmitResponse (SubmitFeedbackCoroutine), not the support attachments.
    val attachments = mutableStateOf<Any?>(null)
    /**
     * This class only ever sets it to false, when the upload or submit path ends.
     */
    val isUploading = mutableStateOf(false)
    /**
     * Becomes true only when the support call succeeds and the response's success flag is exactly
     * true.
     */
    val ticketSubmitted = mutableStateOf(false)
    val feedbackResult = mutableStateOf<String?>(null)
    val isFeedbackDialogOpen = mutableStateOf(false)
    val isFeedbackLoading = mutableStateOf(false)
    /**
     * submitFeedback sets this to true on entry, and each of its exit paths sets it back to false.
     */
    val isFeedbackSubmitting = mutableStateOf(false)

    /**
     * With the default settings there is no replay, so an event emitted while nothing collects is
     * lost, and emit waits until every collector has received it. true asks for the chat screen.
     */
    internal val mutableEvents = MutableSharedFlow<Boolean>()
    /**
     * Collectors get this read-only view. Emitting happens through mutableEvents.
     */
    val events: SharedFlow<Boolean> = mutableEvents.asSharedFlow()

    /**
     * Login is required exactly when the token storage reports that no token is available.
     */
    private fun initializeFlags() {
        loginRequired = !tokenStorage.isTokenAvailable
    }

    /**
     * Each back press is tracked as two events: a back-button click, and a tab click that moves
     * from the profile screen name to the discover screen name taken from ScreenName.
     */
    fun trackBackNavigation() {
        val backNavigationEvent = EventsTrack(
            name = "app_navigation:back_button_click",
            properties = mapOf(
                "from_screen" to "profile",
                "to_screen" to "Home_chat",
            )
        )
        eventsAnalytics.track(backNavigationEvent)

        val fromScreen = ScreenName.PROFILE.screenName
        val toScreen = ScreenName.DISCOVER.screenName
        val mainNavigationEvent = EventsTrack(
            name = "main_navigation:tab_click",
            properties = mapOf(
                "tab_from" to fromScreen,
                "tab_to" to toScreen,
            ),
        )
        eventsAnalytics.track(mainNavigationEvent)
    }

    /**
     * Built once, when the view model is constructed, so the enterprise check runs only then. The
     * comparison != true also shows the feedback entry when isEnterpriseUser() returns null; only
     * an exact true hides it.
     */
    val menuItems: List<ProfileCellData> = buildList {
        add(
            ProfileCellData(
                vectorResourceId = R.drawable.user_icon,
                text = "Account",
                action = ProfileAction.ACCOUNT
            )
        )
        add(
            ProfileCellData(
                vectorResourceId = R.drawable.scroll,
                text = "Model configuration",
                action = ProfileAction.MODEL_CONFIGURATION
            )
        )
        add(
            ProfileCellData(
                vectorResourceId = R.drawable.sound,
                text = "Voice settings",
                action = ProfileAction.VOICE_SETTING
            )
        )

        add(
            ProfileCellData(
                vectorResourceId = R.drawable.share,
                text = "Share Pi with others",
                action = ProfileAction.SHARE_WITH_PI,
            )
        )
        if (conversationManager.isEnterpriseUser() != true) {
            add(
                ProfileCellData(
                    vectorResourceId = R.drawable.quote_insert,
                    text = "Give feedback",
                    action = ProfileAction.HELP_AND_FEEDBACK
                )
            )
        }
    }

    /**
     * The two legal entries, always in this order.
     */
    val legalItems = listOf(
        ProfileCellData(
            vectorResourceId = R.drawable.copy,
            text = "Privacy policy",
            action = ProfileAction.PRIVACY_POLICY
        ),
        ProfileCellData(
            vectorResourceId = R.drawable.info,
            text = "Terms of service",
            action = ProfileAction.TERM_OF_SERVICE
        ),
    )

    /**
     * Token lookup runs off the main thread. The modal-open event is tracked on the caller's
     * thread each time an instance is created.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            initializeFlags()
        }
        val modalOpenEvent = EventsTrack(
            name = "profile_menu:modal_open",
            properties = mapOf(
                "trigger_source" to "profile_icon",
            ),
        )
        eventsAnalytics.track(modalOpenEvent)
    }

    /**
     * Central dispatch for menu taps. Router calls are made inside viewModelScope coroutines, so
     * they are cancelled along with the view model. Actions that no branch names, such as
     * MODEL_CONFIGURATION or LOGIN, fall into the else branch and do nothing.
     */
    fun onAction(action: ProfileAction, context: Context, router: ProfileRouter) {
        when (action) {
            ProfileAction.ACCOUNT -> {
                val event = EventsTrack("profile_menu:account_click")
                eventsAnalytics.track(event)
                viewModelScope.launch {
                    // loginRequired is read when the coroutine runs, not when the tap happens. The
                    // login method is set to onboarding before routing, so the login flow already
                    // sees it when it opens.
                    if (loginRequired) {
                        loginSessionDataManager.loginMethod = LoginRoute.Onboarding
                        router.routeTo(ProfileAction.LOGIN)
                    } else {
                        router.routeTo(ProfileAction.ACCOUNT)
                    }
                }
            }

            ProfileAction.VOICE_SETTING -> {
                eventsAnalytics.track(EventsTrack("profile_menu:voice_settings_click"))
                voiceSettingsOpen.value = true
            }

            ProfileAction.SHARE_WITH_PI -> {
                // The app link goes out through the system share sheet.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, "https://chatapp.example")
                }
                // Starting an activity from a Context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                context.startActivity(
                    Intent.createChooser(shareIntent, "Share Pi with others")
                        .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                )
            }

            ProfileAction.HELP_AND_FEEDBACK -> {
                eventsAnalytics.track(EventsTrack("profile_menu:give_feedback_click"))
                feedbackFormOpen.value = true
            }

            ProfileAction.PRIVACY_POLICY -> {
                eventsAnalytics.track(EventsTrack("profile_menu:privacy_policy_click"))
                if ("https://chatapp.example/privacy-policy".isNotBlank()) {
                    urlOpener.open(context, "https://chatapp.example/privacy-policy")
                }
            }

            ProfileAction.TERM_OF_SERVICE -> {
                eventsAnalytics.track(EventsTrack("profile_menu:terms_of_service_click"))
                if ("https://chatapp.example/privacy-policy#terms-of-service".isNotBlank()) {
                    urlOpener.open(context, "https://chatapp.example/privacy-policy#terms-of-service")
                }
            }

            ProfileAction.DEVELOPER_OPTIONS -> {
                // Unlike most branches, this one sends no analytics event.
                viewModelScope.launch { router.routeTo(ProfileAction.DEVELOPER_OPTIONS) }
            }

            ProfileAction.MANAGE_HISTORY -> {
                eventsAnalytics.track(EventsTrack("profile_menu:manage_history_click"))
                viewModelScope.launch {
                    val key: String = ManageHistoryScreenKey.PROFILE_MENU.key()
                    router.routeTo(ProfileAction.MANAGE_HISTORY)
                }
            }

            ProfileAction.MY_STUFF -> {
                viewModelScope.launch {
                    val key: String = MyStuffScreenKey.PROFILE_MENU.key()
                    router.routeTo(ProfileAction.MY_STUFF)
                }
            }

            ProfileAction.MESSAGING -> {
                viewModelScope.launch {
                    router.routeTo(ProfileAction.MESSAGING)
                }
            }

            ProfileAction.LOG_OUT -> {
                // Logout runs on IO. yield gives cancellation a chance to take effect: if the
                // scope has been cancelled by then, popToRoot is skipped. Navigation switches to
                // Main because it touches the UI.
                viewModelScope.launch(Dispatchers.IO) {
                    userSessionManager.logout()
                    yield()
                    withContext(Dispatchers.Main) {
                        router.popToRoot()
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Returns the uploaded file's URL only on success. A non-success response and any exception,
     * including one thrown while buildFilePart reads the file, both become null, which uploadFiles
     * treats as a failed file.
     */
    private suspend fun uploadFile(file: AttachedFile): String? {
        return try {
            when (val response = profileClient.uploadFile(buildFilePart(file))) {
                is ApiResponse.Success -> response.data.url

                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads the whole file into memory. If openInputStream returns null, the part is sent with an
     * empty body instead of failing. For example, a mime type of "image/gif" goes out as
     * application/octet-stream.
     */
    private fun buildFilePart(file: AttachedFile): MultipartBody.Part {
        val inputStream = getApplication<Application>().contentResolver.openInputStream(file.uri)
        val fileBytes = inputStream?.readBytes() ?: byteArrayOf()
        inputStream?.close()
        // The non-standard "image/jpg" type is sent as "image/jpeg".
        val mediaType = when (file.mimeType) {
            "image/png" -> "image/png".toMediaTypeOrNull()
            "image/jpeg" -> "image/jpeg".toMediaTypeOrNull()
            "image/jpg" -> "image/jpeg".toMediaTypeOrNull()
            "application/pdf" -> "application/pdf".toMediaTypeOrNull()
            else -> "application/octet-stream".toMediaTypeOrNull()
        }
        val requestBody: RequestBody = fileBytes.toRequestBody(mediaType)
        // The multipart field is named "file", and the part's filename is the attachment's name.
        return MultipartBody.Part.createFormData("file", file.name, requestBody)
    }

    /**
     * The arguments are positional, in this order: name, email, URLs, description, and a fixed
     * "ANDROID" platform tag.
     */
    internal suspend fun submitSupportRequest(downloadUrls: List<String>?) {
        try {
            val request = SupportRequest(
                supportName.value,
                supportEmail.value,
                downloadUrls,
                supportDescription.value,
                "ANDROID"
            )
            when (val response = profileClient.submitSupport(request)) {
                is ApiResponse.Success -> {
                    // The success message is resolved before any state changes, so the toast
                    // coroutine receives a ready string.
                    val successMessage =
                        getApplication<Application>().getString(R.string.success_submit_persoanl_form)
                    isUploading.value = false
                    errorMessage.value = null
                    ticketResponse.value = response.data
                    // A reply that succeeded at the HTTP level can still carry success=false. In
                    // that case the server's message becomes errorMessage, and ticketSubmitted
                    // keeps whatever value it had before.
                    if (ticketResponse.value?.success == true) {
                        ticketSubmitted.value = true
                        // The toast runs in its own coroutine, so submitSupportRequest returns
                        // without waiting for it.
                        viewModelScope.launch {
                            SubmitSupportToastCoroutine(
                                getApplication(),
                                successMessage,
                                this@ProfileViewModel,
                            ).run()
                        }
                    } else {
                        errorMessage.value = ticketResponse.value?.message
                    }
                }

                is ApiResponse.Failure.Error -> {
                    isUploading.value = false
                    ticketSubmitted.value = false
                    errorMessage.value = "Failed to submit support request"
                }

                is ApiResponse.Failure.Exception -> {
                    isUploading.value = false
                    ticketSubmitted.value = false
                    errorMessage.value = "Submission failed: ${response.message}"
                }
            }
        } catch (e: Exception) {
            // Errors thrown outside the response handling land here, and only errorMessage is set.
            errorMessage.value = "Submission failed: ${e.message}"
        }
    }

    /**
     * Uploads run one after another. The first file that fails stops the loop, and no support
     * request is sent. For example, with three files where the second returns null, the error
     * reads "Failed to upload file: <second name>" and the third file is never uploaded. An empty
     * list submits at once with an empty, non-null URL list.
     */
    suspend fun uploadFiles(files: List<AttachedFile>) {
        try {
            val downloadUrls = mutableListOf<String>()
            for (file in files) {
                val downloadUrl = uploadFile(file)
                if (downloadUrl != null) {
                    downloadUrls.add(downloadUrl)
                } else {
                    isUploading.value = false
                    ticketSubmitted.value = false
                    errorMessage.value = "Failed to upload file: ${file.name}"
                    return
                }
            }
            submitSupportRequest(downloadUrls)
        } catch (e: Exception) {
            isUploading.value = false
            ticketSubmitted.value = false
            errorMessage.value = "Upload failed: ${e.message}"
        }
    }

    /**
     * Despite its name, this fetches the feedback form, storing it in feedbackFormData and
     * clearing feedbackResult on success.
     */
    suspend fun submitFeedback() {
        isFeedbackSubmitting.value = true
        try {
            when (val response = profileClient.getFeedbackForm()) {
                is ApiResponse.Success -> {
                    feedbackFormData.value = response.data
                    isFeedbackLoading.value = false
                    feedbackResult.value = null
                    isFeedbackSubmitting.value = false
                }

                is ApiResponse.Failure.Error -> {
                    errorMessage.value = "Failed to load Feedback form"
                    isFeedbackSubmitting.value = false
                }

                is ApiResponse.Failure.Exception -> {
                    errorMessage.value = "Submission failed: ${response.message}"
                    isFeedbackSubmitting.value = false
                }
            }
        } catch (e: Exception) {
            errorMessage.value = "Submission failed: ${e.message}"
            isFeedbackSubmitting.value = false
        }
    }

    companion object {
        fun isValidEmail(email: String): Boolean {
            return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }
}
