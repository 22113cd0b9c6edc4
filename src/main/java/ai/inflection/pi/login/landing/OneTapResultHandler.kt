package ai.inflection.pi.login.landing

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.auth.api.identity.BeginSignInResult
import android.util.Log
import logging.LogTag

/**
 * Handles the result of the Google One Tap Sign-In UI Intent.
 *
 * If the One Tap UI is successfully launched, the system invokes this handler
 * with the result containing the pending intent, which this class uses
 * to start the intent. On success, the user can proceed through Google Sign-In.
 *
 * If an exception is thrown while launching the UI, the error is logged and a message is shown to the user.
 * The One Tap state is always reset at the end of this handler.
 *
 * @param viewModel The [LoginLandingViewModel] controlling the current sign-in state and messaging.
 * @param activity The [Activity] used to launch the One Tap UI intent.
 */
class OneTapResultHandler(
    private val viewModel: LoginLandingViewModel,
    private val activity: Activity
) : (BeginSignInResult) -> Unit {
    override fun invoke(result: BeginSignInResult) {
        try {
            // The activity receives 9000 as the requestCode, so the code reading the One Tap
            // result must check that same value.
            activity.startIntentSenderForResult(
                result.pendingIntent.intentSender,
                // request code for the One Tap result
                9000,
                null, 0, 0, 0
            )
        } catch (e: IntentSender.SendIntentException) {
            Log.e(
                LogTag.tagFor(viewModel),
                "Couldn't start One Tap UI: ${e.localizedMessage}"
            )
            // The user sees only a generic text; the exception detail goes to the log.
            viewModel.displayError("Apologies, an unexpected error has occurred. Please try again later.")
        } finally {
            // Runs after both launch and failure, and also before any uncaught exception
            // propagates.
            viewModel.updateGoogleSignInButtonLoadingStateWithDelay()
        }
    }
}
