package di

import ai.inflection.pi.analytics.AnalyticsBus
import api.UserIdClient
import com.appsflyer.AppsFlyerConversionListener
import config.Environment
import dispatchers.IoDispatcher

/** What the startup initializers take from the singleton component. */
interface InitializerEntryPoint {
    fun appsFlyerDevKey(): String

    fun environment(): Environment

    fun appsFlyerConversionListener(): AppsFlyerConversionListener

    fun sentryDsn(): String

    fun sentryBuildType(): String

    fun ioDispatcher(): IoDispatcher

    fun userIdClient(): UserIdClient

    /** Completed with the stable user id by PiStableUserIdInitializer. */
    fun userIdProvider(): AnalyticsBus

    fun postHogApiKey(): String

    fun postHogHost(): String
}
