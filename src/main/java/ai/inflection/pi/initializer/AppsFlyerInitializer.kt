package ai.inflection.pi.initializer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import di.InitializerEntryPoint

/**
 * Only the two initializers returned by a() are listed as dependencies; the dev key and listener
 * come from the entry point.
 */
class AppsFlyerInitializer : k2.b_2<Unit> {
    override fun b(
        context: Context
    ) {
        val deps = U5.b_2.a(
            context, InitializerEntryPoint::class.java
        )
        val devKey = deps.appsFlyerDevKey()
        val environment = deps.environment()
        val conversionListener = deps.appsFlyerConversionListener()

        AppsFlyerLib.getInstance().apply {
            setDebugLog(false)
            // AppsFlyer needs init before start, and the collection flags are set before start so
            // they apply from the first launch.
            init(devKey, conversionListener, context)
            setCollectAndroidID(true)
            setCollectIMEI(false)
            start(context)
        }
    }

    override fun a(): List<Class<out k2.b_2<*>>> {
        return listOf(PiStableUserIdInitializer::class.java, PostHogInitializer::class.java)
    }

}
