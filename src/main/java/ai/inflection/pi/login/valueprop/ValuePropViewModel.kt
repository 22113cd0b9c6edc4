/*
 * View model behind the value-prop screen. It holds the default title and body copy, swaps the
 * body for a version that cites the message count, and sends an analytics event on skip.
 */
package ai.inflection.pi.login.valueprop

import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.analytics.AnalyticsSink
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import loginprompt.LoginPromptManager

class ValuePropViewModel(private val analytics: AnalyticsSink, private val loginPromptManager: LoginPromptManager) :
    ViewModel(),
    ValuePropContract {

    override val title = mutableStateOf("Pi's better when you create an account.")
    override val body =
        mutableStateOf(
            "All your conversations are saved.\n" +
                "You can keep the same chat history across all your devices.\n\n" +
                "And it's still completely free."
        )

    override fun updateBodyText() {
        // The threshold is five logged-out messages, and the shown number doubles the count. For
        // example, a count of 6 shows "You've exchanged 12 messages", while a count below 5 keeps
        // the default body.
        if (loginPromptManager.loggedOutUserMessageCount >= 5) {
            body.value =
                "You've exchanged ${loginPromptManager.loggedOutUserMessageCount * 2} messages with Pi, nice work.\n\n" +
                "If you create an account, " +
                "all those conversations will be saved.\n\n" +
                "So there's no risk of losing them."
        }
    }

    override fun onSkip() {
        // A null remaining-turn count is reported as the string -1.
        val event = AnalyticsEvent(name = "onboarding:skip", properties = mapOf("remainingTurns" to (loginPromptManager.getRemainingTurns() ?: -1).toString()))
        analytics.track(event)
    }
}
