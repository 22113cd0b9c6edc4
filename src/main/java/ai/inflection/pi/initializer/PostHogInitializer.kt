package ai.inflection.pi.initializer

import android.content.Context
import di.InitializerEntryPoint

class PostHogInitializer : k2.b_2<Unit> {
    override fun b(context: Context) {
        val deps = U5.b_2.a(
            context, InitializerEntryPoint::class.java
        )
        val apiKey = deps.postHogApiKey()
        val host = deps.postHogHost()
        val config = G5.b_2(
            apiKey,
            host
        ).apply {
            this.N = true
            this.P = true
        }
        // Both setup calls run under one lock, so concurrent initialization cannot interleave.
        synchronized(G5.a_2.a) {
            val applicationContext = context.applicationContext
            // applicationContext may be null; the passed context is used then.
            G5.a_2.a_3.a(applicationContext ?: context, config)
            com.posthog.c_2.B.b(config)
        }
    }

    override fun a(): List<Class<out k2.b_2<*>>> {
        return emptyList()
    }
}
