/*
 * Initializes Sentry at app startup with an Android logger and options built from the DSN and
 * build type supplied through the Hilt entry point. It declares no dependencies, so its order
 * relative to the other initializers is left to App Startup.
 */
package ai.inflection.pi.initializer

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.android.EntryPointAccessors
import di.InitializerEntryPoint
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid

class SentryInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        val deps = EntryPointAccessors.fromApplication(context, InitializerEntryPoint::class.java)
        val dsn = deps.sentryDsn()
        val buildType = deps.sentryBuildType()
        val environment = deps.environment()

        SentryAndroid.init(
            context,
            AndroidLogger(),
            SentryOptionsConfigurator(dsn, buildType, environment),
        )
    }
}
