/*
 * Turns AppsFlyer install attribution into PostHog data. Each result, success or failure, is
 * written as person properties with identify and as one captured event, both keyed by the stable
 * user id. That id comes from the AnalyticsBus, which this listener waits on synchronously, so
 * each callback blocks until the id is resolved or the lookup fails.
 */
package ai.inflection.pi.initializer

import ai.inflection.pi.analytics.AnalyticsBus
import ai.inflection.pi.analytics.PostHogWrapper
import com.appsflyer.AppsFlyerConversionListener
import dispatchers.IoDispatcher
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.runBlocking

class AttributionListener(
    private val ioDispatcher: IoDispatcher,
    private val postHog: PostHogWrapper,
    private val userIdProvider: AnalyticsBus,
) : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(data: Map<String, Any>) {
        // Missing keys fall back to organic defaults, and a present value of another type makes
        // the cast throw.
        val campaign = data.getOrDefault("campaign", "organic") as String
        val mediaSource = data.getOrDefault("media_source", "organic") as String
        val isFirstLaunch = data.getOrDefault("is_first_launch", false) as Boolean
        // Only the exact string Non-organic maps to paid below; for example, Organic or a missing
        // key both give organic.
        val afStatus = data.getOrDefault("af_status", "organic") as String

        val userId = getCurrentUserId()

        // The attribution is recorded as person properties. install_date is when this callback
        // runs.
        postHog.identify(
            userId = userId,
            properties = mapOf(
                "campaign_name" to campaign,
                "media_source" to mediaSource,
                "install_date" to  Date().toString(),
                "attribution_type" to if (afStatus == "Non-organic") "paid" else "organic"
            )
        )

        postHog.capture(
            properties = mapOf(
                "campaign_name" to campaign,
                "media_source" to mediaSource,
                "is_first_launch" to isFirstLaunch,
            ),
            distinctId = userId,
            event = "app_lifecycle:install",
        )
    }

    override fun onConversionDataFail(errorMessage: String) {
        val userId = getCurrentUserId()

        postHog.capture(
            properties = mapOf(
                "error_message" to errorMessage,
                "fallback_attribution" to "organic",
            ),
            distinctId = userId,
            event = "attribution:failure",
        )
        // Reported as organic.
        postHog.identify(
            userId = getCurrentUserId(),
            properties = mapOf(
                "campaign_name" to "organic",
                "media_source" to "organic",
                "attribution_type" to "organic"
            )
        )
    }
    /**
     * Both callbacks are left empty, so deep-link attribution and its failures produce no events.
     */
    override fun onAppOpenAttribution(data: Map<String, String>) {
    }

    override fun onAttributionFailure(errorMessage: String) {
    }

    // Waits for the stable user id; falls back to a random id on failure.
    private fun getCurrentUserId(): String = runBlocking(ioDispatcher) {
        try {
            // runBlocking holds the calling thread until events completes. The catch yields a
            // fresh random id on each call rather than a stored one.
            userIdProvider.events.await()
        } catch (e: Exception) {
            UUID.randomUUID().toString()
        }
    }

}
