/*
 * Listens to Play install progress and, only when the status code is 4, emits CompleteUpdate on
 * the view model's shared flow from viewModelScope; every other status is ignored.
 */
package ai.inflection.pi.appUpdate

import androidx.lifecycle.viewModelScope
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import kotlinx.coroutines.launch

internal class InstallStateListener(private val viewModel: AppUpdateViewModel) : InstallStateUpdatedListener {

	override fun onStateUpdate(state: InstallState) {
		// when the update has been installed, signal completion
		if (state.installStatus() == 4) { // InstallStatus.INSTALLED
			viewModel.viewModelScope.launch {
				viewModel.updateEvents.emit(AppUpdateAction.CompleteUpdate)
			}
		}
	}

}
