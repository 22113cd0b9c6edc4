/*
 * Handles the age and terms step of sign-up. It records the chosen age bracket, creates the user
 * through the auth service, stores the age status, and then hands off to a caller callback, a
 * Google sign-up, a name submission or a resources screen. The UI reads Compose State holders for
 * loading, error and name input. Route arguments from SavedStateHandle pick where a finished login
 * goes. Work starts on the IO dispatcher and switches to the main dispatcher for UI-facing steps.
 * submitName and signUpWithGoogle run only from the success branch of onAgeAndTermsSelected, and
 * both finish in navigateToDestination.
 */
package ai.inflection.pi.login.ageverification

import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.analytics.AnalyticsSink
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.library.networking.api.NetworkResult
import ai.inflection.pi.login.LoginConfig
import ai.inflection.pi.login.landing.LoginClientHolder
import ai.inflection.pi.login.landing.LoginIntent
import ai.inflection.pi.login.landing.LoginOutcome
import ai.inflection.pi.login.landing.SocialLoginContinuation
import ai.inflection.pi.login.networking.CreateUserRequest
import ai.inflection.pi.login.networking.SocialLoginRequest
import ai.inflection.pi.login.social.SocialProvider
import ai.inflection.pi.onboarding.OnboardingEvents
import ai.inflection.pi.settings.UserSettingsManager
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import api.AuthService
import com.google.android.gms.common.api.ApiException
import com.skydoves.sandwich.getOrNull
import com.skydoves.sandwich.getOrThrow
import dispatchers.IoDispatcher
import errors.AnalyticsErrorType
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import web.UrlOpener

/**
 * Retrofit is used only to build authService. The dispatchers are injected so the IO and main
 * contexts can be chosen from outside.
 */
class AgeVerificationViewModel(
    retrofit: Retrofit,
    private val analytics: AnalyticsSink,
    private val eventsAnalytics: EventsTracking,
    private val userSettingsManager: UserSettingsManager,
    loginSessionDataManager: LoginConfig,
    savedStateHandle: SavedStateHandle,
    urlOpener: UrlOpener,
    private val loginLandingRepository: LoginClientHolder,
    private val ioDispatcher: IoDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Built once per view model from the given Retrofit instance and shared by user creation and
     * the current-user lookup.
     */
    private val authService = retrofit.create(AuthService::class.java)

    // Age Verification States
    private val _isLoading = mutableStateOf(false)

    /**
     * Read-only view for the UI. It is true from the moment a selection is submitted until a
     * success, error or navigation branch clears it.
     */
    val isLoading: State<Boolean>
    get() = _isLoading

    /**
     * Written only by showError, which switches to the main dispatcher first.
     */
    private val _lastError = mutableStateOf<String?>(null)

    /** The last error to show, null when there is none. */
    val errorMessage: State<String?>
    get() = _lastError

    // Name Input States
    val nameInput = mutableStateOf(TextFieldValue(""))

    private val _isSubmitting = mutableStateOf(false)

    private val _errorMessage = mutableStateOf<String?>(null)

    // Destination string for routing after login
    private val destination: String? = savedStateHandle["destination"]

    /**
     * The argument arrives as a string. Only "true", ignoring case, gives true; a missing value or
     * any other text gives false. When true, it overrides destination in navigateToDestination.
     */
    private val isNewUser: Boolean = savedStateHandle.get<String>("isNewUser")?.toBoolean() ?: false
    /**
     * A non-empty value sends adult users to Google sign-up instead of name submission.
     */
    private val googleToken: String? = savedStateHandle["googleToken"]


    // Age Verification Methods

    fun onAgeAndTermsSelected(params: AgeVerificationParams) {
        // Set on the calling thread before the coroutine starts, so the UI shows loading at once.
        _isLoading.value = true
        viewModelScope.launch(ioDispatcher) {
            try {
                // Track analytics
                val ageCategory = when (params.ageOption) {
                    // A null option counts as adult here and in isOver18 below; only UNDER_18 is
                    // treated as a minor.
                    AgeOption.OVER_18, null -> "18_or_over"
                    AgeOption.UNDER_18 -> "under_18"
                }
                analytics.track(AnalyticsEvent("age_verification_selected", mapOf("age_option" to ageCategory)))
                eventsAnalytics.track(EventsTrack(
                    "onboarding_flow:age_option_click",
                    mapOf("age_category" to ageCategory)
                ))

                // The check runs after tracking, so a click without agreement is still reported,
                // and no network call is made.
                if (!params.hasAgreedToTerms) {
                    resetLoading()
                    showError("You must agree to the Terms of Service to continue.")
                    return@launch
                }

                // Derived from the option rather than selectedAge. For example, OVER_18 or null
                // gives true and UNDER_18 gives false.
                val isOver18 = params.ageOption != AgeOption.UNDER_18

                // Create user request
                val result = runCatching {
                    // getOrThrow turns any non-success response into a thrown exception, which
                    // runCatching captures as a failure.
                    authService.createUser(
                        CreateUserRequest(
                            nameInput.value.text,
                            null,
                            null,
                            params.selectedAge,
                            params.shareData,
                            params.shareVoiceData,
                            params.hasAgreedToTerms
                        )
                    ).getOrThrow()
                }

                // Handle the result
                result.onFailure {
                    resetLoading()
                    // For HTTP errors the body is parsed as JSON and its "error" field is shown.
                    // For example, {"error":"Name taken"} shows "Name taken". A missing body,
                    // non-JSON text or a missing field falls back to "Unknown server error".
                    val errorMessage = if (it is HttpException) {
                        val errorBody = it.response()?.errorBody()?.string()
                        try {
                            JSONObject(errorBody ?: "").getString("error")
                        } catch (e: Exception) {
                            "Unknown server error"
                        }
                    } else {
                        // getOrThrow's exception carries the error body as its message.
                        runCatching { JSONObject(it.message!!).getString("error") }.getOrNull() ?: it.message ?: "Unknown error"
                    }

                    // Runs inside the IO coroutine; showError moves the write to the main
                    // dispatcher.
                    showError(errorMessage)
                }.onSuccess {
                    // Update user settings
                    userSettingsManager.setAgeVerificationStatus(isOver18)

                    // Switch to the main thread for navigation or callbacks
                    withContext(mainDispatcher) {
                        // A supplied callback takes priority over the view model's own routing and
                        // receives the derived adult flag.
                        val callback = params.onAgeVerificationComplete
                        if (callback != null) {
                            _isLoading.value = false
                            callback(isOver18)
                        } else if (isOver18) {
                            // Reported only on the adult path without a callback, as step 3 of 6,
                            // before sign-up continues.
                            eventsAnalytics.track(EventsTrack(
                                "onboarding_flow:legal_view",
                                mapOf(
                                    "step_current" to "3",
                                    "steps_total" to "6"
                                )
                            ))
                            val token = googleToken
                            // An empty token is treated like a missing one and goes to name
                            // submission.
                            if (!token.isNullOrEmpty()) {
                                signUpWithGoogle(params)
                            } else {
                                submitName(params)
                            }
                        } else {
                            resetLoading()
                            // Minors go to RESOURCES_FOR_YOU. popUpTo(0) inclusive clears the
                            // whole back stack, so back cannot return to this flow.
                            params.navController.navigate("RESOURCES_FOR_YOU") {
                                popUpTo(0) { inclusive = true }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Handle exceptions
                resetLoading()
                // Catches failures outside runCatching, such as those thrown while saving settings
                // or navigating. They are logged and shown as a generic message.
                SentryLogcatAdapter.d("AgeVerification", "Error verifying age", e)
                showError("Something went wrong. Please try again.")
            }
        }
    }

    /**
     * Called inside the main-dispatcher block. A non-null current-user body counts as success,
     * which triggers tracking and then navigation.
     */
    private suspend fun submitName(
        params: AgeVerificationParams
    ) {
        // The sandwich getOrNull returns null for error and exception responses, so any failed
        // lookup takes the else branch.
        val userResponse = authService.getCurrentUser()

        if (userResponse.getOrNull() != null) {
            _errorMessage.value = userResponse.getOrNull()
            val length = nameInput.value.text.length
            // Only the name's length is sent, never its text; an empty name is reported with
            // length 0.
            val trackMap = mapOf(
                "name_length" to length,
                "is_name_provided" to true
            )
            eventsAnalytics.track(EventsTrack(
                "onboarding_flow:name_input_submit",
                trackMap
            ))
            analytics.track(OnboardingEvents.login)
            analytics.track(OnboardingEvents.legalContinueClick)
            _isLoading.value = false
            val ageCategory = when (params.ageOption) {
                AgeOption.OVER_18, null -> "18_or_over"
                AgeOption.UNDER_18 -> "under_18"
            }
            eventsAnalytics.track(EventsTrack(
                "onboarding_flow:age_option_click",
                mapOf("age_category" to ageCategory)
            ))
            // Navigation is launched in viewModelScope, which defaults to the main dispatcher,
            // separate from the current coroutine.
            viewModelScope.launch {
                navigateToDestination(params.navController)
            }
        } else {
            resetLoading()
            _errorMessage.value = null
            showError("Something went wrong. Please try again.")
        }
    }

    /**
     * isNewUser wins over destination. For example, isNewUser false with "SIGN_UP" opens SIGN_UP,
     * while a null or unknown destination opens MESSAGING and clears the back stack.
     */
    private fun navigateToDestination(navController: NavController) {
        if (isNewUser) {
            navController.navigate("VALUE_PROP")
        } else {
            when (destination) {
                "LOGIN" -> navController.navigate("LOGIN")
                "SIGN_UP" -> navController.navigate("SIGN_UP")
                "NOTIFICATION_PERMISSION_REQUEST" -> {
                    // Fixed query arguments send both the allow and cancel outcomes to
                    // GET_BACK_HOME.
                    navController.navigate("NOTIFICATION_PERMISSION_REQUEST?onAllowDestination=GET_BACK_HOME&onCancelDestination=GET_BACK_HOME")
                }
                else -> {
                    navController.navigate("MESSAGING") {
                        popUpTo(0) { inclusive = true }
                    }
                }
            }
        }
    }

    /**
     * Exchanges the stored Google token for a session through the shared login client, using the
     * sign-up flow.
     */
    private suspend fun signUpWithGoogle(
        params: AgeVerificationParams
    ) {
        try {
            _isLoading.value = true

            val loginResult = loginLandingRepository.loginClientWrapper.execute(
                SocialLoginContinuation(
                    provider = SocialProvider.GOOGLE.value,
                    request = SocialLoginRequest(
                        token = googleToken ?: "",
                        flow = LoginIntent.SIGN_UP.value
                    )
                )
            )

            // On success it routes like the name path; an error result shows a generic message.
            when (loginResult) {
                is NetworkResult.Success -> {
                    _isLoading.value = false
                    navigateToDestination(params.navController)
                }
                is NetworkResult.Error -> {
                    resetLoading()
                    showError(
                        "Apologies, an unexpected error has occurred. Please try again later."
                    )
                }
            }
        } catch (e: ApiException) {
            // Google API failures are reported as app_error:general_fail with their message and
            // platform. Loading is cleared without writing an error message.
            _isLoading.value = false
            val trackError = AnalyticsErrorType.GOOGLE_LOGIN_ERROR.value
            val errorMessage = e.message ?: ""
            val trackMap = mapOf(
                "error_type" to trackError,
                "error_message" to errorMessage,
                "platform_type" to "android"
            )
            eventsAnalytics.track(EventsTrack(
                "app_error:general_fail",
                trackMap
            ))
            val result = when (e.statusCode) {
                7 -> LoginOutcome.Failure.Reset
                16 -> LoginOutcome.Failure.Dismissed
                else -> LoginOutcome.Failure.Error(e.message ?: "unexpected error")
            }
        } catch (e: Exception) {
            // Any other failure, including from the login client or navigation, shows the same
            // generic message.
            resetLoading()
            showError("Apologies, an unexpected error has occurred. Please try again later.")
        }
    }


    /**
     * Clears both flags with plain assignments. It is called from both the IO and main contexts.
     */
    private fun resetLoading() {
        _isSubmitting.value = false
        _isLoading.value = false
    }

    /**
     * Suspending so every error write happens on the main dispatcher, wherever the caller runs.
     */
    private suspend fun showError(message: String) {
        withContext(mainDispatcher) {
            _lastError.value = message
        }
    }
}
