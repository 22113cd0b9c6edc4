/*
 * Dismiss action that first records a close-panel tracking event through the view model held in
 * the Ref, read at call time, and only then runs the supplied dismiss callback.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel
import kotlin.jvm.internal.Ref

private class ErrorBanner(
    private val viewModel: Ref.ObjectRef<MessageViewModel>,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val eventName = "panel_view:close_panel_click"
        viewModel.element.trackEvent(eventName, mapOf(eventName to "close_panel_click"))
        onDismiss()
    }
}
