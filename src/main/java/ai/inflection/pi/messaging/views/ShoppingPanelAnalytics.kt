package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel

// The names the My Stuff views call the shopping panels' analytics helper by; each sends what
// ShoppingBundleRestorer.trackEvent sends.

fun trackEvent(label: String, eventName: String, viewModel: ShoppingViewModel, page: String) =
    ShoppingBundleRestorer.trackEvent(label, eventName, viewModel, page)

object ViewAnalytics {
    fun logEvent(label: String, eventName: String, viewModel: ShoppingViewModel, page: String) =
        ShoppingBundleRestorer.trackEvent(label, eventName, viewModel, page)
}

object TrackEventAction {
    operator fun invoke(label: String, eventName: String, viewModel: ShoppingViewModel, page: String) =
        ShoppingBundleRestorer.trackEvent(label, eventName, viewModel, page)
}
