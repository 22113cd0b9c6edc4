package ai.inflection.pi.login.landing

import ai.inflection.pi.library.networking.api.NetworkResult
import ai.inflection.pi.login.networking.SocialLoginRequest
import ai.inflection.pi.login.social.SocialProvider
import androidx.lifecycle.viewModelScope
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import kotlinx.coroutines.launch

/**
 * [FacebookCallback] implementation that handles success, cancellation, and errors for Facebook
 * sign-in flow and communicates the results back to the provided [LoginLandingViewModel].
 *
 * This class:
 * - Sends Facebook access token to the backend to complete authentication.
 * - Emits corresponding [LoginOutcome] events for success, cancellation, or failure.
 *
 * @param viewModel A reference to the [LoginLandingViewModel] for handling UI effects and login logic.
 */
class FacebookSignInCallback(
    private val viewModel: LoginLandingViewModel
) : FacebookCallback<LoginResult> {
    /**
     * Called when the user cancels Facebook sign-in.
     * Emits a [LoginOutcome.Cancelled] event to notify the UI.
     */
    override fun onCancel() {
        // emit suspends and Facebook callbacks are plain functions, so the emit runs in
        // viewModelScope.
        viewModel.viewModelScope.launch {
            viewModel.loginResultFlow.emit(LoginOutcome.Cancelled)
        }
    }

    /**
     * Called when Facebook sign-in is successful.
     * Sends the access token to the backend for verification and emits an appropriate [LoginOutcome].
     *
     * @param result The success result containing the Facebook access token.
     */
    override fun onSuccess(result: LoginResult) {
        // The backend call and emits run in viewModelScope, so clearing the view model cancels
        // them.
        viewModel.viewModelScope.launch {
            // Read once so the same token goes to the backend and into the Success outcome.
            val token = result.accessToken.token
            try {
                val res = viewModel.loginLandingRepository.loginClientWrapper.execute(
                    SocialLoginContinuation(
                        SocialProvider.FACEBOOK.value,
                        SocialLoginRequest(token, LoginIntent.SIGN_IN.value)
                    )
                )
                when (res) {
                    is NetworkResult.Success -> {
                        // Success carries the Facebook token, not anything from the backend
                        // response.
                        viewModel.loginResultFlow.emit(LoginOutcome.Success(token))
                    }

                    is NetworkResult.Error -> {
                        viewModel.loginResultFlow.emit(
                            LoginOutcome.Failure.Error(res.error.message)
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions from execute become an Error outcome too; a null message is replaced
                // so Error always gets a string.
                viewModel.loginResultFlow.emit(LoginOutcome.Failure.Error(e.message ?: "unexpected error"))
            }
        }
    }

    /**
     * Called when an error occurs during Facebook sign-in.
     * Emits a [LoginOutcome.Failure.Error] event with an appropriate error message.
     *
     * @param error The error encountered during the sign-in process.
     */
    override fun onError(error: FacebookException) {
        viewModel.viewModelScope.launch {
            // A null message is replaced by fixed text because Error needs a non-null message.
            viewModel.loginResultFlow.emit(
                LoginOutcome.Failure.Error(error.message ?: "Unexpected exception occurred")
            )
        }
    }

}
