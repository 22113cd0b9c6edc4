/*
 * Models the root screen as a closed set of states, so a `when` over ScreenState can cover every
 * case. Each variant carries only the data its screen needs: an optional user identifier, an error
 * message, a navigation flag, or suspension text with an optional reference link.
 */
package ai.inflection.pi.root

import ai.inflection.pi.ui.components.TextSegment

sealed interface ScreenState {
    /**
     * A data class needs at least one constructor property, so the Unit field lets this state
     * carry no data while keeping data-class equality.
     */
    data class LoadingState(
        val void: Unit = Unit
    ) : ScreenState

    data class WaitListState(
        val void: Unit = Unit
    ) : ScreenState

    data class AgeGateState(
        val userIdentifier: String? = null
    ) : ScreenState

    data class ResourcesForYouState(
        val userIdentifier: String? = null
    ) : ScreenState

    data class HomeState(
        val navigateToDownloadHistory: Boolean = false
    ) : ScreenState

    data class ErrorState(
        val message: String? = null,
    ) : ScreenState


    data class SuspendedState(
        val message: List<TextSegment> = ScreenState.suspensionMessage,
        val referenceLink: String? = null,
    ) : ScreenState

    companion object {
        /**
         * Splits the fixed suspension text with TextSegment.Segmenter, passing phrase-to-key
         * pairs; the resulting list is SuspendedState's default message.
         */
        val suspensionMessage = TextSegment.Segmenter.segment(
            "We’re sorry but your account with Pi has been suspended for violating our terms of service.\n\n" +
                    "If you think we've made a mistake, please email us at support@helpdesk.example.",
            mapOf(
                ("terms of service" to "TERMS_OF_SERVICE"),
                ("support@helpdesk.example" to "SUPPORT_EMAIL")
            )
        )
    }
}
