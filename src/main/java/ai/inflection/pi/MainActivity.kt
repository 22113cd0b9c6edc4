/*
 * Hosts the Compose UI and coordinates in-app update checks, incoming intent URIs, key events and
 * lifecycle signals. On creation it asks the view model's update manager for update info,
 * registers the install-state listener, and launches a coroutine that collects update actions.
 * Activity results carrying the view model's request code either publish a force update or trigger
 * a fresh check. Other results go to activityResultStream as sign-in results. On resume it reports
 * launch time measured from onCreate, and onDestroy unregisters the listener.
 */
package ai.inflection.pi

import activityresult.ActivityEvent
import activityresult.ActivityResultStream
import activityresult.GoogleSignInResult
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.appUpdate.AppUpdateViewModel
import ai.inflection.pi.appUpdate.ForceUpdateLambda
import ai.inflection.pi.appUpdate.InstallStateListener
import ai.inflection.pi.appUpdate.SuccessListenerAdapter
import ai.inflection.pi.ui.theme.AppTheme
import android.app.ComponentCaller
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ai.inflection.pi.AppUpdateManagerFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MainActivity : InjectableActivity() {
    val appUpdateViewModel: AppUpdateViewModel by viewModels()
    /**
     * A separate lazily created manager from the view model's one; UpdateStateCollector uses this
     * one to start the update flow.
     */
    val appUpdateManager by lazy { AppUpdateManagerFactory.create(this) }
    /**
     * A single lazy instance is needed so that unregisterListener removes the same object that
     * registerListener added.
     */
    private val installStateListener by lazy { InstallStateListener(appUpdateViewModel) }

    private var startTime = 0L
    /**
     * Both lateinit fields must be assigned before any lifecycle callback or onActivityResult uses
     * them; otherwise reading them throws UninitializedPropertyAccessException.
     */
    lateinit var eventsAnalytics: EventsTracking
    lateinit var activityResultStream: ActivityResultStream

    /**
     * A StateFlow keeps only the latest URI and skips equal values, so a new intent carrying the
     * same Uri produces no new emission.
     */
    private val _intentUri = MutableStateFlow<Uri?>(null)
    val intentUriState: StateFlow<Uri?> = _intentUri.asStateFlow()

    /**
     * With no replay, emissions made while nobody collects are dropped; emit can also suspend
     * until subscribers take the value, which is why callers launch it.
     */
    private val keyEvents = MutableSharedFlow<Int>()
    val keyEventFlow: SharedFlow<Int> = keyEvents.asSharedFlow()

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // This is matched before the fallback branch, so only the view model's request code
            // reaches update handling and every other code is treated as a sign-in result.
            appUpdateViewModel.requestCode -> {
                when (resultCode) {
                    RESULT_OK -> appUpdateViewModel.publishForceUpdate()

                    else -> {
                        // Check for an update again and listen for its install state
                        val updateManager = appUpdateViewModel.appUpdateManager
                        updateManager.appUpdateInfo.addOnSuccessListener(
                            SuccessListenerAdapter(
                                ForceUpdateLambda(appUpdateViewModel),
                            ),
                        )
                        // Unregistering first keeps the listener from being added twice, because
                        // onCreate has already registered it.
                        updateManager.unregisterListener(installStateListener)
                        updateManager.registerListener(installStateListener)
                    }
                }
            }

            else -> activityResultStream.emit(GoogleSignInResult(requestCode, data))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )
        // Check whether an app update is available and listen for its install state.
        val updateManager = appUpdateViewModel.appUpdateManager
        updateManager.appUpdateInfo.addOnSuccessListener(
            SuccessListenerAdapter(
                ForceUpdateLambda(appUpdateViewModel),
            ),
        )
        updateManager.registerListener(installStateListener)

        // Collection runs in lifecycleScope and is cancelled with the activity.
        lifecycleScope.launch {
            checkForAppUpdate()
        }

        // onResume subtracts this, so if onCreate runs at 1000 ms and onResume at 1350 ms, 350 is
        // reported.
        startTime = System.currentTimeMillis()
        _intentUri.value = intent?.data

        setContent {
            AppTheme {
                // Builds the content object with this activity and invokes the result inside the
                // theme.
                AppSurfaceContent(this@MainActivity)()
            }
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        // emit is suspending and onKeyDown is not, so it is launched; the super result is returned
        // unchanged.
        lifecycleScope.launch {
            keyEvents.emit(keyCode)
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        lifecycleScope.launch {
            // Negating marks a release, so volume-up (24) is sent as 24 on press and as -24 on
            // release.
            keyEvents.emit(-keyCode)
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun onNewIntent(
        intent: Intent,
        caller: ComponentCaller,
    ) {
        super.onNewIntent(intent, caller)
        // Replaces the stored intent so that later reads of intent see this one rather than the
        // launch intent.
        setIntent(intent)
        _intentUri.value = intent.data
    }

    override fun onPause() {
        super.onPause()
        activityResultStream.emit(ActivityEvent.Paused)
    }

    override fun onResume() {
        super.onResume()
        val launchTime = System.currentTimeMillis() - startTime
        // The flag is true only until the first resume after the application's onCreate; after
        // that, reports say WARM.
        val launchType = if (PiApplication.coldLaunch) "COLD" else "WARM"
        eventsAnalytics.track(
            EventsTrack(
                name = "performance_app:launch_time",
                properties =
                    mapOf(
                        "launch_time_ms" to launchTime,
                        "launch_type" to launchType,
                        "app_version" to "1.20.39",
                    ),
            ),
        )
        PiApplication.coldLaunch = false
    }

    override fun onStop() {
        super.onStop()
        activityResultStream.emit(ActivityEvent.Stopped)
    }

    override fun onDestroy() {
        appUpdateViewModel.appUpdateManager.unregisterListener(installStateListener)
        super.onDestroy()
    }
}
