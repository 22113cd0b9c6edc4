package ai.inflection.pi.login.landing

import android.app.Activity
import io.sentry.android.core.z0_2
import ai.inflection.pi.analytics.EventsTrack
import errors.AnalyticsErrorType
import j4.d_2
import logging.LogTag
import kotlin.collections.mapOf

class GoogleSignInFailureListener(
    private val loginLandingViewModel: LoginLandingViewModel,
    private val activity: Activity
) : d_2 {
    /**
     * Any Google sign-in failure is logged and tracked as a general app error, then falls back to
     * sign-up in the same activity.
     */
    override fun e(exc: Exception) {
        z0_2.c(
            LogTag.tag(loginLandingViewModel),
            "Sign in unsuccessful, directing to sign up: ${exc.localizedMessage} $exc"
        )
        loginLandingViewModel.analytics.track(
            EventsTrack(
                "app_error:general_fail",
                mapOf(
                    "error_type" to AnalyticsErrorType.GOOGLE_SIGN_IN_UNSUCCESSFUL.value,
                    "error_message" to "Sign in unsuccessful, directing to sign up ${exc.localizedMessage}",
                    "platform_type" to "android"
                )
            )
        )
        // Sign-up starts only after the event is tracked, so the failure is recorded even if
        // sign-up throws.
        loginLandingViewModel.signUp(activity)
    }
}
