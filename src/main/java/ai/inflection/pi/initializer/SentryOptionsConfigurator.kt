/*
 * Fills in Sentry's Android options: the DSN, the build type as the environment name, and
 * sampling. It also sets view hierarchy and ANR thread dump attachments, user interaction tracing,
 * and the event filter applied before each send.
 */
package ai.inflection.pi.initializer

import config.Environment
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

class SentryOptionsConfigurator(
    private val dsn: String,
    private val buildType: String,
    private val environment: Environment,
) : Sentry.OptionsConfiguration<SentryAndroidOptions> {
    override fun configure(options: SentryAndroidOptions) {
        options.setDsn(dsn)
        options.setEnvironment(buildType)
        // A rate of 0.1 samples about one transaction in ten for tracing.
        options.setTracesSampleRate(0.1)
        options.setProfilesSampleRate(0.1)
        options.setAttachViewHierarchy(true)
        options.setEnableUserInteractionTracing(true)
        options.setEnableUserInteractionBreadcrumbs(true)
        options.setAttachAnrThreadDump(true)
        options.setBeforeSend(SentryEventFilter())
    }
}
