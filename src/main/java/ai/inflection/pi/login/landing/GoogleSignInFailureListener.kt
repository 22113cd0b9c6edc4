/*
 * Reacts to a failed Google sign-in task by logging the exception and tracking an
 * app_error:general_fail event, then falls back to Google sign-up for the same activity.
 */
package ai.inflection.pi.login.landing

import android.app.Activity
import android.util.Log
import ai.inflection.pi.analytics.EventsTrack
import errors.AnalyticsErrorType
import com.google.android.gms.tasks.OnFailureListener
import logging.LogTag
import kotlin.collections.mapOf

class GoogleSignInFailureListener(
    private val loginLandingViewModel: LoginLandingViewModel,
    private val activity: Activity
) : OnFailureListener {
    override fun onFailure(exc: Exception) {
        Log.e(
            LogTag.tag(loginLandingViewModel),
            "Sign in unsuccessful, directing to sign up: ${exc.localizedMessage} $exc"
        )
        // The event carries the error type, the exception's localized message and a fixed
        // platform_type of android.
        loginLandingViewModel.eventsAnalytics.track(
            EventsTrack(
                "app_error:general_fail",
                mapOf(
                    "error_type" to AnalyticsErrorType.GOOGLE_SIGN_IN_UNSUCCESSFUL.value,
                    "error_message" to "Sign in unsuccessful, directing to sign up ${exc.localizedMessage}",
                    "platform_type" to "android"
                )
            )
        )
        // The sign-up flow starts only after the log and analytics calls have returned.
        loginLandingViewModel.startGoogleSignUp(activity)
    }
}
