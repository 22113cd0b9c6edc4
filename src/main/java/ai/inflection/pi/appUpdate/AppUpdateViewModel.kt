package ai.inflection.pi.appUpdate

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AppUpdateViewModel(
	application: Application,
	val remoteConfig: FirebaseRemoteConfig
) : AndroidViewModel(application) {

	val requestCode = 1001

	val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(application)
	/**
	 * There is no replay, so an event emitted while nothing collects is dropped.
	 */
	val updateEvents = MutableSharedFlow<AppUpdateAction>()
	val updateEventsFlow: SharedFlow<AppUpdateAction> = updateEvents.asSharedFlow()

	/**
	 * fetchAndActivate is asynchronous, so an early update check may still read the previously
	 * active or default values.
	 */
	init {
		// fetch and activate the remote config values early
		remoteConfig.fetchAndActivate()
	}

	/** Checks for the update again and publishes it (immediate when forced by remote config). */
	fun publishForceUpdate() {
		appUpdateManager.appUpdateInfo.addOnSuccessListener(SuccessListenerAdapter(ForceUpdateLambda(this)))
	}

}
