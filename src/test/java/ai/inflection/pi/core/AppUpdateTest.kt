/*
 * Exercises the update decision and the restart after install, with FakeAppUpdateManager building
 * the AppUpdateInfo values and driving the install states. actionFor writes the forced version
 * into the remote config defaults. It starts collecting the view model's first published action
 * before invoking ForceUpdateLambda, then drains the main looper so the decision can run. The
 * @After reset clears those defaults for later tests.
 */
package ai.inflection.pi.core

import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.appUpdate.AppUpdateAction
import ai.inflection.pi.appUpdate.ForceUpdateLambda
import ai.inflection.pi.appUpdate.InstallStateListener
import ai.inflection.pi.online
import androidx.test.core.app.ActivityScenario
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineStart
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The in-app update rule of AppUpdateViewModel (ForceUpdateLambda, InstallStateListener), fed by Play's
 * FakeAppUpdateManager: the app's own manager has no Play Store to ask here, so it never offers an update.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest : AppTest() {
    @After
    fun resetConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    private fun start(): MainActivity {
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // onActivity runs its block on the main thread before returning, so the lateinit is set by
        // the time it is read.
        lateinit var activity: MainActivity
        scenario!!.onActivity { activity = it }
        return activity
    }

    /** What the view model publishes for this check result, with the forced version set in remote config. */
    private fun actionFor(activity: MainActivity, info: AppUpdateInfo, forcedVersion: Long): AppUpdateAction? {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("force_update_version_android" to forcedVersion))
        val vm = activity.appUpdateViewModel
        var action: AppUpdateAction? = null
        // UNDISPATCHED runs the collector up to its suspension in first() at once, so an action
        // published during the lambda call is not missed. The cancel ends it when nothing was
        // published, leaving null.
        val collector = vm.viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) { action = vm.updateEventsFlow.first() }
        ForceUpdateLambda(vm)(info)
        // Twenty passes over the main looper let work the lambda posted there run and publish its
        // action.
        repeat(20) { ShadowLooper.idleMainLooper() }
        collector.cancel()
        return action
    }

    private fun info(activity: MainActivity, available: Boolean): AppUpdateInfo = FakeAppUpdateManager(activity).run {
        if (available) setUpdateAvailable(97) else setUpdateNotAvailable()
        appUpdateInfo.result
    }

    @Test
    fun forcedVersionAboveTheAppsOpensTheImmediateFlowOtherwiseTheFlexibleOne() {
        val activity = start()
        val available = info(activity, available = true)
        // With an update available, forced 97 is above the app's build 96, so the immediate flow
        // is expected. Forced 96 is not above it, so the flexible flow is expected. With no update
        // available, no action is published.
        assertEquals(AppUpdateAction.RequestUpdate(available, AppUpdateType.IMMEDIATE), actionFor(activity, available, 97))
        assertEquals(AppUpdateAction.RequestUpdate(available, AppUpdateType.FLEXIBLE), actionFor(activity, available, 96))
        assertNull(actionFor(activity, info(activity, available = false), 97))
    }

    @Test
    fun installedUpdateRestartsTheApp() {
        val activity = start()
        // The fake stands in for Play and is wired to the real InstallStateListener, then walked
        // from acceptance through download to a completed install.
        val play = FakeAppUpdateManager(activity)
        scenario!!.onActivity { play.registerListener(InstallStateListener(it.appUpdateViewModel)) }
        play.setUpdateAvailable(97)
        play.startUpdateFlowForResult(play.appUpdateInfo.result, AppUpdateType.FLEXIBLE, activity, 1001)
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        play.completeUpdate()
        play.installCompletes()
        // The restart is posted through the main looper, so each pass idles it inside onActivity
        // and reads the next started activity, polling for at most five seconds.
        val deadline = System.currentTimeMillis() + 5_000
        var restart: android.content.Intent? = null
        while (restart == null && System.currentTimeMillis() < deadline) {
            scenario!!.onActivity { ShadowLooper.idleMainLooper(); restart = shadowOf(it).nextStartedActivity }
            Thread.sleep(20)
        }
        assertEquals(MainActivity::class.java.name, restart?.component?.className)
    }
}
