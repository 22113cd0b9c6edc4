/*
 * Defines the analytics event the root view model tracks on first run.
 */
package ai.inflection.pi.root

import ai.inflection.pi.analytics.AnalyticsEvent

object AppInstallEvents {
    val appInstalledEvent = AnalyticsEvent(name = "app_installed")
}
