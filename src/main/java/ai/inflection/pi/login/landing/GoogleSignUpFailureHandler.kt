package ai.inflection.pi.login.landing

import ai.inflection.pi.analytics.EventsTrack
import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import errors.AnalyticsErrorType
import logging.LogTag

/**
 * A class that handles the failure scenario of the Google sign-up process.
 *
 * @param viewModel the LoginLandingViewModel associated with this handler.
 */
class GoogleSignUpFailureHandler(
  private val viewModel: LoginLandingViewModel
) : OnFailureListener {

  /**
   * Called when the Google sign-up process fails.
   *
   * @param e the exception that caused the failure.
   */
  override fun onFailure(e: Exception) {
    // Hide the loading state before showing the error, so the error is not shown under a running
    // spinner.
    viewModel.updateGoogleSignInButtonLoadingStateWithDelay()
    Log.d(LogTag.of(viewModel), "google sign up failed ${e.localizedMessage}")
    viewModel.displayError("Apologies, an unexpected error has occurred. Please try again later.")
    // Analytics gets the exception text, while the user sees only the generic message. A null
    // localizedMessage is interpolated as "null".
    viewModel.eventsAnalytics.track(
      EventsTrack(
        "app_error:general_fail",
        mapOf(
          "error_type" to AnalyticsErrorType.GOOGLE_SIGN_UP_ERROR.value(),
          "error_message" to "Google sign up failed ${e.localizedMessage}",
          "platform_type" to "android"
        )
      )
    )
  }

}
