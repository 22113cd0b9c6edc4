/*
 * Turns each update action into an activity operation. RequestUpdate starts the update flow with
 * the view model's request code, so its outcome arrives in MainActivity.onActivityResult.
 * CompleteUpdate restarts the app through its launch intent with clear-top.
 */
package ai.inflection.pi

import ai.inflection.pi.appUpdate.AppUpdateAction
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class UpdateStateCollector(
    private val activity: MainActivity,
) : FlowCollector<AppUpdateAction> {
    override suspend fun emit(value: AppUpdateAction) {
        when (value) {
            is AppUpdateAction.RequestUpdate -> {
                val appUpdateManager = activity.appUpdateManager

                // The request code must match the one onActivityResult compares against.
                appUpdateManager.startUpdateFlowForResult(
                    value.info,
                    value.type,
                    activity,
                    activity.appUpdateViewModel.requestCode,
                )
            }

            is AppUpdateAction.CompleteUpdate -> {
                val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
            }
        }
    }
}
