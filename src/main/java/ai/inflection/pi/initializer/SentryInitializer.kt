package ai.inflection.pi.initializer

import android.content.Context
import di.InitializerEntryPoint
import io.sentry.android.core.v_2
import io.sentry.android.core.x0_2

class SentryInitializer : k2.b_2<Unit> {
    override fun a(): List<Class<out k2.b_2<*>>> {
        return emptyList()
    }

    override fun b(context: Context) {
        val deps = U5.b_2.a(context, InitializerEntryPoint::class.java)
        val dsn = deps.sentryDsn()
        val buildType = deps.sentryBuildType()
        val environment = deps.environment()

        // The build type, not environment, ends up as the Sentry environment (see
        // SentryOptionsConfigurator).
        x0_2.b(
            context,
            SentryOptionsConfigurator(dsn, buildType, environment),
            v_2()
        )
    }
}
