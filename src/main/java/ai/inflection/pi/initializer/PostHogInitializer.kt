/*
 * Sets up the PostHog Android client from an API key and host supplied by the Hilt entry point,
 * turning on automatic app lifecycle and screen view capture.
 */
package ai.inflection.pi.initializer

import android.content.Context
import androidx.startup.Initializer
import com.posthog.android.PostHogAndroid
import com.posthog.android.PostHogAndroidConfig
import dagger.hilt.android.EntryPointAccessors
import di.InitializerEntryPoint

class PostHogInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val deps = EntryPointAccessors.fromApplication(
            context, InitializerEntryPoint::class.java
        )
        val apiKey = deps.postHogApiKey()
        val host = deps.postHogHost()
        val config = PostHogAndroidConfig(
            apiKey,
            host
        ).apply {
            this.captureApplicationLifecycleEvents = true
            this.captureScreenViews = true
        }
        // setup runs under PostHog's lock (on the application context), so concurrent
        // initialization cannot interleave.
        PostHogAndroid.setup(context, config)
    }

    /**
     * It has no prerequisites of its own. The AppsFlyer initializer lists it as one, so PostHog is
     * ready before attribution events are captured.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
