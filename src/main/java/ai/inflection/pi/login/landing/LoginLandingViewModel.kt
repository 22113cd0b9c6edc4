/*
 * Drives the login landing screen, starting Facebook or Google sign-in, sending the returned token
 * to the backend and turning the result into screen state, snackbars and navigation.
 * onSocialSignIn records the flow type, tracks analytics and starts the provider UI. Google One
 * Tap results come back through the shared activity result stream under request code 9000, and
 * Facebook results come back through loginResultFlow. subscribeToLoginResult merges both streams
 * and must be called before results arrive, because outcomes emitted with no collector are lost.
 * The Google button's loading flag is set when sign-in starts and cleared after a one-second delay
 * on each completion path.
 */
package ai.inflection.pi.login.landing

import activityresult.ActivityResolver
import activityresult.ActivityResultStream
import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.analytics.AnalyticsSink
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.library.networking.api.NetworkResult
import ai.inflection.pi.login.AuthFlowType
import ai.inflection.pi.login.LoginAnalyticsMapper.AuthProvider
import ai.inflection.pi.login.LoginAnalyticsMapper.LoginSource
import ai.inflection.pi.login.LoginConfig
import ai.inflection.pi.login.LoginRoute
import ai.inflection.pi.login.networking.SocialLoginRequest
import ai.inflection.pi.login.social.SocialProvider
import ai.inflection.pi.user.UserCredentials
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.util.Log
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import dispatcher.IoDispatcher
import errors.AnalyticsErrorType
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogTag
import org.json.JSONObject
import prompt.LoginPromptManager
import remoteconfig.RemoteConfigStore

/**
 * Compared case-insensitively against the inner "error" field that extractError pulls from a
 * backend error body.
 */
private const val ERROR_USER_DOESNT_EXIST = "user not found"
private const val ERROR_USER_ALREADY_EXISTS = "User already exists"
private const val ERROR_RESPONSE_GENERIC = "Apologies, an unexpected error has occurred. Please try again later."
private const val SERVER_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com"

/**
 * Each dependency is exposed as a public val; Google and Facebook clients are fetched lazily so
 * their providers are only hit on first use.
 */
class LoginLandingViewModel(
    val analytics: AnalyticsSink,
    val eventsAnalytics: EventsTracking,
    val activityResultStream: ActivityResultStream,
    val loginSessionDataManager: LoginConfig,
    val loginPromptManager: LoginPromptManager,
    val remoteConfigStore: RemoteConfigStore,
    val googleSignInClientProvider: Provider<SignInClient>,
    val facebookLoginManagerProvider: Provider<LoginManager>,
    val ioDispatcher: IoDispatcher,
    val mainDispatcher: CoroutineDispatcher,
    val loginLandingRepository: LoginClientHolder,
    val userInfoProvider: UserCredentials,
) : ViewModel() {

    private val googleSignInClient by lazy { googleSignInClientProvider.get() }
    private val facebookLoginManager by lazy(FacebookLoginManagerProvider(this))


    private val state by lazy(WelcomeBackStateProvider(this))
    val viewState: StateFlow<LoginLandingViewState> by lazy { state.asStateFlow() }
    /**
     * Default MutableSharedFlow has no replay, so Facebook outcomes emitted while
     * subscribeToLoginResult is not collecting are dropped.
     */
    val loginResultFlow = MutableSharedFlow<LoginOutcome>()

    /**
     * Holds the single collector of login outcomes; replaced on each subscribeToLoginResult call.
     */
    private var signInJob: Job? = null

    /**
     * Set on every onSocialSignIn call and read later when the Google result arrives, so it
     * reflects the most recent button press, not necessarily the one that opened One Tap.
     */
    private var lastFlowSource : String = ""

    // Results of the Google One Tap UI started with request code 9000
    private val googleLoginResult: Flow<LoginOutcome> by lazy {
        // 9000 must match the request code passed to startIntentSenderForResult in both the
        // sign-in and sign-up paths. Each collection maps the result through
        // handleGoogleSignInResult, so the backend call runs once per collector.
        activityResultStream.results
            .filter { it.requestCode == 9000 }
            .map { handleGoogleSignInResult(it.data) }
    }

    /**
     * Set by the UI; while it is null, displayError shows nothing.
     */
    var snackbarHostState: SnackbarHostState? = null

    /**
     * Used by the sign-up path only: it logs and clears the loading flag but, unlike
     * handleGoogleSignInFailure, tracks no analytics event.
     */
    private class GoogleSignUpFailureHandler(private val vm: LoginLandingViewModel) : com.google.android.gms.tasks.OnFailureListener {
        override fun onFailure(e: Exception) {
            android.util.Log.d(LogTag.get(vm), "google sign up failed : ${e.localizedMessage}")
            vm.updateGoogleSignInButtonLoadingStateWithDelay()
        }
    }

    /**
     * Failure of the sign-in request, for example when no authorized account is found; also
     * records a login_start event with the current source from currentSource.
     */
    private fun handleGoogleSignInFailure(e: Exception) {
        android.util.Log.d(LogTag.get(this), "google sign in failed : ${e.localizedMessage}")
        updateGoogleSignInButtonLoadingStateWithDelay()
        viewModelScope.launch {
            val src = currentSource()
            eventsAnalytics.track(EventsTrack("auth_flow:login_start", mapOf("auth_method" to "google", "signin_source" to src)))
        }
    }

    /**
     * Adapts a Kotlin lambda to the Play services listener interface.
     */
    private class FailureListener(val cb: (Exception) -> Unit) : com.google.android.gms.tasks.OnFailureListener {
        override fun onFailure(e: Exception) = cb(e)
    }


    /**
     * Starts social login. Facebook needs a context that is an ActivityResultRegistryOwner;
     * otherwise the coroutine returns without starting login, tracking anything more or clearing
     * state. Google first sets the button's loading flag on the main dispatcher, then picks
     * sign-up when flowType matches the sign-up intent ignoring case, and sign-in otherwise
     * (including a null flowType).
     */
    fun onSocialSignIn(provider: SocialProvider, context: Context, flowType: String?) {
        // The raw flowType, or an empty string, is sent to the backend with the Google token; the
        // session route defaults to "login" instead.
        lastFlowSource = flowType ?: ""

        // A null flowType becomes "login" here but an empty string in lastFlowSource.
        loginSessionDataManager.route = flowType ?: "login"
        val analyticsProvider = when (provider) {
            SocialProvider.FACEBOOK -> AuthProvider.FACEBOOK
            SocialProvider.GOOGLE -> AuthProvider.GOOGLE
        }
        // Home maps to PROMPT and Onboarding to MENU; every other route is UNKNOWN.
        val source = when (loginSessionDataManager.loginMethod) {
            is LoginRoute.Home -> LoginSource.PROMPT
            is LoginRoute.Onboarding -> LoginSource.MENU
            else -> LoginSource.UNKNOWN
        }
        analytics.track(
            AnalyticsEvent(
                "onboarding:started",
                mapOf(
                    "provider" to analyticsProvider.value,
                    "onboarding" to source.value,
                ),
            ),
        )

        // Events analytics: oauth button click
        val authProvider = when (provider) {
            SocialProvider.FACEBOOK -> AuthProvider.FACEBOOK
            SocialProvider.GOOGLE -> AuthProvider.GOOGLE
        }
        // The same route mapping as above, reduced to a flow type by currentSource.
        val authContext = currentSource()
        eventsAnalytics.track(
            EventsTrack(
                "auth_flow:oauth_button_click:welcome_view",
                mapOf("provider_name" to authProvider.value, "auth_context" to authContext),
            ),
        )

        // Provider work runs on the IO dispatcher; state updates are switched back to the main
        // dispatcher.
        viewModelScope.launch(ioDispatcher) {
            when (provider) {
                SocialProvider.FACEBOOK -> {
                    val activity = context as? ActivityResultRegistryOwner ?: return@launch
                    val callbackManager = CallbackManager.Factory.create()
                    // The callback sends the Facebook token to the server and emits the outcome.
                    facebookLoginManager.registerCallback(callbackManager, FacebookSignInCallback(this@LoginLandingViewModel))
                    facebookLoginManager.logInWithReadPermissions(activity, callbackManager, listOf("public_profile", "email"))
                }
                SocialProvider.GOOGLE -> {
                    // Switched to main so the loading state is set before the sign-in request is
                    // started.
                    withContext(mainDispatcher) {
                        updateState { it.copy(isGoogleLoginLoading = true) }
                    }

                    // Example: "SIGNUP" or "signup" would both match if the sign-up intent value
                    // is "signup"; any other string takes the sign-in branch.
                    if (flowType?.equals(LoginIntent.SIGN_UP.value, ignoreCase = true) == true) {
                        startGoogleSignUp(context)
                    } else {
                        android.util.Log.d(LogTag.get(this@LoginLandingViewModel), "Start google sign in")
                        val activity = ActivityResolver.find(context)
                        // Sign-in offers only accounts already authorized for the app and lets
                        // Google auto-select when exactly one fits.
                        val request = BeginSignInRequest.builder()
                            .setGoogleIdTokenRequestOptions(
                                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                    .setSupported(true)
                                    .setServerClientId(SERVER_ID)
                                    .setFilterByAuthorizedAccounts(true)
                                    .build(),
                            )
                            .setAutoSelectEnabled(true)
                            .build()
                        // Listeners are bound to the activity, so they are removed when that
                        // activity stops.
                        val signInTask = googleSignInClient.beginSignIn(request)
                        signInTask.addOnSuccessListener(activity) {
                            android.util.Log.d(LogTag.get(this@LoginLandingViewModel), "google sign in show UI")
                            try {
                                // The result comes back through activityResultStream, not through
                                // this task, and is picked up by googleLoginResult.
                                activity.startIntentSenderForResult(
                                    it.pendingIntent.intentSender, 9000,
                                    null, 0, 0, 0
                                )
                            } catch (e: IntentSender.SendIntentException) {
                                Log.e(LogTag.get(this@LoginLandingViewModel), "Couldn't start One Tap UI: ${e.localizedMessage}")
                            } finally {
                                updateGoogleSignInButtonLoadingStateWithDelay()
                            }
                        }
                        // A failure here tracks an analytics event and clears the loading flag
                        // after the delay.
                        signInTask.addOnFailureListener(activity, FailureListener { handleGoogleSignInFailure(it) })
                    }
                }
            }
        }
    }

    /**
     * Sign-up shows all Google accounts on the device (no authorized-account filter) and has no
     * auto-select, so the user always chooses. Otherwise it follows the same One Tap launch as
     * sign-in.
     */
    fun startGoogleSignUp(context: Context) {
        android.util.Log.d(LogTag.get(this), "Start google sign up")

        val activity = ActivityResolver.find(context)
        // The server client id makes Google issue an ID token the backend can verify.
        val request = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(SERVER_ID)
                    .setFilterByAuthorizedAccounts(false)
                    .build(),
            )
            .build()

        val signInTask = googleSignInClient.beginSignIn(request)
        signInTask.addOnSuccessListener(activity) {
            android.util.Log.d(LogTag.get(this), "google sign up show UI")

            try {
                activity.startIntentSenderForResult(
                    it.pendingIntent.intentSender, 9000,
                    null, 0, 0, 0
                )
            } catch (e: IntentSender.SendIntentException) {
                Log.e(LogTag.get(this), "Couldn't start One Tap UI: ${e.localizedMessage}")
            } finally {
                updateGoogleSignInButtonLoadingStateWithDelay()
            }
        }
        signInTask.addOnFailureListener(activity, GoogleSignUpFailureHandler(this))
    }


    /**
     * Call from the screen with its NavController. A repeated call cancels the earlier collector
     * and tracks a Google "onboarding:cancelled" event, even if the earlier login was Facebook.
     */
    fun subscribeToLoginResult(navController: NavController) {
        signInJob?.let { job ->
            job.cancel()
            analytics.track(
                AnalyticsEvent(
                    "onboarding:cancelled",
                    mapOf("provider" to AuthProvider.GOOGLE.value),
                ),
            )
        }

        // Each outcome is tagged with its provider and handled in its own main-dispatcher
        // coroutine, so handling never blocks the collector.
        signInJob = viewModelScope.launch(ioDispatcher) {
            merge(
                googleLoginResult.map { AuthProvider.GOOGLE to it },
                loginResultFlow.map { AuthProvider.FACEBOOK to it },
            ).collect { (loginSource, loginOutcome) ->
                viewModelScope.launch(mainDispatcher) {
                    // The post-login routing (HandleLoginResultContinuation.kt); the loading flag
                    // is cleared for every outcome.
                    updateGoogleSignInButtonLoadingStateWithDelay()
                    handleLoginResult(loginOutcome, loginSource, navController)
                }
            }
        }
    }
    //region GoogleSignIn

    private fun handleLoginResult(
        loginResult: Pair<AuthProvider, LoginOutcome>,
        navController: NavController,
    ) {
        // The provider tag is unpacked but only the outcome decides what happens.
        val (loginSource, outcome) = loginResult
        updateGoogleSignInButtonLoadingStateWithDelay()

        // Success pops the landing screen. Errors with text show a snackbar. Dismissed, Reset and
        // AuthRetry do nothing here.
        when (outcome) {
            is LoginOutcome.Success -> {
                navController.popBackStack()
            }

            is LoginOutcome.Failure.Error -> {
                // An empty message means the error was already shown
                if (outcome.message.isNotEmpty()) {
                    displayError(outcome.message)
                }
            }

            else -> Unit
        }
    }

    /**
     * Each call launches its own coroutine on viewModelScope's default dispatcher. Several calls
     * in a row clear the flag several times, each about one second after its call.
     */
    fun updateGoogleSignInButtonLoadingStateWithDelay() {
        viewModelScope.launch {
            delay(1000)
            updateState {
                it.copy(isGoogleLoginLoading = false)
            }
        }
    }

    /**
     * Turns a One Tap result intent into a LoginOutcome. A missing token is an Error. A backend
     * "user not found" becomes AuthRetry carrying the token. Other backend errors go through
     * mapGoogleError. ApiException is mapped by status code, and any other exception also goes
     * through mapGoogleError.
     */
    suspend fun handleGoogleSignInResult(intent: Intent?): LoginOutcome {
        return try {
            // Throws ApiException when the user cancels or the intent carries no credential, which
            // is caught below.
            val idToken = googleSignInClient.getSignInCredentialFromIntent(intent).googleIdToken
                ?: return LoginOutcome.Failure.Error("null id token from google sign-in")
            // Sends the flow type from the last button press along with the Google ID token.
            val request = SocialLoginRequest(idToken, lastFlowSource)
            when (val result = loginLandingRepository.loginClientWrapper.execute(SocialLoginContinuation(SocialProvider.GOOGLE.value, request))) {
                is NetworkResult.Success -> {
                    // Only a sign-up flow records signup_complete; plain logins track nothing on
                    // success.
                    if (lastFlowSource.equals(LoginIntent.SIGN_UP.value, ignoreCase = true)) {
                        val src = currentSource()
                        eventsAnalytics.track(EventsTrack("auth_flow:signup_complete", mapOf("auth_method" to "google", "signup_source" to src)))
                    }
                    LoginOutcome.Success(idToken)
                }
                is NetworkResult.Error -> {
                    // Only "user not found" leads to a retry; "User already exists" falls through
                    // to mapGoogleError, which shows it.
                    if (extractError(result.error.message ?: "").equals(ERROR_USER_DOESNT_EXIST, ignoreCase = true)) {
                        LoginOutcome.Failure.AuthRetry(idToken)
                    } else {
                        mapGoogleError(result.error.message)
                    }
                }
            }
        } catch (e: ApiException) {
            handleGoogleException(e)
        } catch (e: Exception) {
            mapGoogleError(e.message)
        }
    }

    /**
     * Every ApiException is tracked as a general failure before being mapped. CANCELED becomes
     * Dismissed and NETWORK_ERROR becomes Reset, and handleLoginResult does nothing for either, so
     * no message is shown.
     */
    private fun handleGoogleException(e: ApiException): LoginOutcome {
        eventsAnalytics.track(
            EventsTrack(
                "app_error:general_fail",
                mapOf(
                    "error_type" to AnalyticsErrorType.GOOGLE_LOGIN_ERROR.value,
                    "error_message" to (e.message ?: ""),
                    "platform_type" to "android",
                ),
            ),
        )
        return when (e.statusCode) {
            CommonStatusCodes.CANCELED -> LoginOutcome.Failure.Dismissed

            CommonStatusCodes.NETWORK_ERROR -> LoginOutcome.Failure.Reset

            else -> LoginOutcome.Failure.Error(e.message ?: "unexpected error")
        }
    }

    /**
     * For the two known account errors, the backend's own message is shown right away and an empty
     * Error is returned, so handleLoginResult does not show it twice. Any other message, including
     * raw JSON, is passed on as-is.
     */
    private fun mapGoogleError(message: String?): LoginOutcome.Failure.Error = when {
        extractError(message ?: "").equals(ERROR_USER_DOESNT_EXIST, ignoreCase = true)
            || extractError(message ?: "").equals(ERROR_USER_ALREADY_EXISTS, ignoreCase = true)
            ->{
                displayError(extractError(message ?: "", true))
                LoginOutcome.Failure.Error("")
            }
        else -> LoginOutcome.Failure.Error(message ?: "unexpected error")
    }

    /**
     * Reads a nested JSON error. Example: {"error":"{\"error\":\"user not found\",\"message\":\"No
     * account\"}"} gives "user not found", or "No account" when isShowError is true. Input that is
     * not valid JSON, including an empty string, returns the parse exception's message, which
     * matches neither known error.
     */
    private fun extractError(message: String, isShowError: Boolean = false): String {
        try {
            val jsonObject = JSONObject(message)
            // optString returns "" for a missing key; parsing "" then throws and is caught below.
            val errorString = jsonObject.optString("error", "") ?: return ERROR_RESPONSE_GENERIC

            val errorObject = JSONObject(errorString as String)
            if(isShowError) {
                return errorObject.get("message") as String
            }else {
                return errorObject.get("error").toString()
            }
        }catch (e:Exception){
           // On any parsing failure the caller gets the exception text, or the generic apology if
           // the exception has no message.
           return e.message?:ERROR_RESPONSE_GENERIC
        }
    }
    //endregion

    fun updateHeader() {
        // Home keeps the not-now and back buttons unless the prompt is forced. Returning changes
        // only the title and keeps the existing body. Any other route also clears the body.
        when (val source = loginSessionDataManager.loginMethod) {
            is LoginRoute.Home -> updateState {
                it.copy(
                    title = "Sorry to interrupt.",
                    body = "We hope you\u2019ve enjoyed your experience.\u00a0If you want to save your conversations with Pi, please create an account.",
                    showNotNowButton = !source.forced,
                    showBackButton = !source.forced,
                )
            }
            is LoginRoute.Returning -> updateState { it.copy(title = "Welcome back!") }
            else -> updateState { it.copy(title = "Welcome back!", body = "") }
        }
    }

    /**
     * update applies the reducer atomically, so concurrent callers do not lose each other's
     * changes.
     */
    private fun updateState(reduce: (LoginLandingViewState) -> LoginLandingViewState) {
        state.update(reduce)
    }

    /**
     * showSnackbar suspends until the snackbar is dismissed, so each message gets its own
     * coroutine.
     */
    fun displayError(message: String){
        viewModelScope.launch {
            snackbarHostState?.showSnackbar(
                message = message,
                actionLabel = null,
                withDismissAction = false,
                duration = SnackbarDuration.Short
            )
        }
    }

    /**
     * Returns a flow type rather than a LoginSource. Onboarding (MENU) gives PROFILE, while Home
     * (PROMPT) and all other routes give ONBOARDING.
     */
    fun currentSource(): String {
        val source = when (loginSessionDataManager.loginMethod) {
            is LoginRoute.Home -> LoginSource.PROMPT
            is LoginRoute.Onboarding -> LoginSource.MENU
            else -> LoginSource.UNKNOWN
        }

        val authmode = when (source) {
            LoginSource.MENU -> AuthFlowType.PROFILE.value
            else -> AuthFlowType.ONBOARDING.value
        }
        return authmode
    }
}
