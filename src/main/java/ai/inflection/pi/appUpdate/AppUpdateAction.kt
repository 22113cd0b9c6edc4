/*
 * Update events: start an update of the given AppUpdateType for that Play info, or mark
 * installation complete.
 */
package ai.inflection.pi.appUpdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType

sealed class AppUpdateAction {
	data class RequestUpdate(val info: AppUpdateInfo, @AppUpdateType val type: Int) : AppUpdateAction()
	object CompleteUpdate : AppUpdateAction()
}
