/*
 * Handles the Play update-info result. When an update is available, it picks an immediate or
 * flexible update from a remote-config threshold and emits RequestUpdate on the view model's flow.
 * Emitting runs in viewModelScope because emit suspends, and with no collector the event is
 * dropped.
 */
package ai.inflection.pi.appUpdate

import androidx.lifecycle.viewModelScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.launch

internal class ForceUpdateLambda(private val viewModel: AppUpdateViewModel) : (Any?) -> Unit {

	override fun invoke(info: Any?) {
		// The cast throws ClassCastException if any other result type arrives.
		info as AppUpdateInfo
		if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) { // app update is available
			// With no value or default set for this key, Firebase returns 0, which takes the
			// flexible branch.
			val forceUpdateVersion = viewModel.remoteConfig.getLong("force_update_version_android")
			// compared against this build's version code
			if (forceUpdateVersion > 96L) {
				// immediate update (no intermediary screen in between)
				val updateType = AppUpdateType.IMMEDIATE
				viewModel.viewModelScope.launch {
					viewModel.updateEvents.emit(AppUpdateAction.RequestUpdate(info, updateType))
				}
			} else {
				// flexible update (intermediary screen)
				val updateType = AppUpdateType.FLEXIBLE
				viewModel.viewModelScope.launch {
					viewModel.updateEvents.emit(AppUpdateAction.RequestUpdate(info, updateType))
				}
			}
		}
	}

}
