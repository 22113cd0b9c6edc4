/*
 * Wraps startup metric calls around application setup, marks the process as cold-launched and
 * initializes the user session manager.
 */
package ai.inflection.pi

import ai.inflection.pi.user.UserSessionManager
import io.sentry.android.core.performance.AppStartMetrics

class PiApplication : InjectableApplication() {
    lateinit var userSessionManager: UserSessionManager

    companion object {
        /**
         * Process-wide flag read and cleared by MainActivity.onResume.
         */
        var coldLaunch = true
    }

    override fun onCreate() {
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        coldLaunch = true
        userSessionManager.initialize()
        AppStartMetrics.onApplicationPostCreate(this)
    }
}
