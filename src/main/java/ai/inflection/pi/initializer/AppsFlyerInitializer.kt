/*
 * Configures and starts the AppsFlyer SDK at app startup with a dev key and conversion listener
 * taken from the Hilt entry point. Its declared dependencies make the stable user id lookup begin,
 * and PostHog get set up, before any attribution callback can fire.
 */
package ai.inflection.pi.initializer

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.android.EntryPointAccessors
import com.appsflyer.AppsFlyerLib
import di.InitializerEntryPoint

class AppsFlyerInitializer : Initializer<Unit> {
    override fun create(
        context: Context
    ) {
        val deps = EntryPointAccessors.fromApplication(
            context, InitializerEntryPoint::class.java
        )
        val devKey = deps.appsFlyerDevKey()
        val environment = deps.environment()
        val conversionListener = deps.appsFlyerConversionListener()

        AppsFlyerLib.getInstance().apply {
            setDebugLog(false)
            // init runs before start, with the collection flags set in between.
            init(devKey, conversionListener, context)
            setCollectAndroidID(true)
            setCollectIMEI(false)
            start(context)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(PiStableUserIdInitializer::class.java, PostHogInitializer::class.java)
    }

}
