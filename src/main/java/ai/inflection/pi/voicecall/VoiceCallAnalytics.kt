/*
 * Holds the analytics events a voice call reports, each built from a fixed event string, with
 * extra names pointing at some of them.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.analytics.AnalyticsEvent

object VoiceCallAnalytics {
    val START_CALL = AnalyticsEvent("voice:start-call")
    val AUDIO_PERMISSION_DENIED = AnalyticsEvent("voice:audio-permission-denied")
    val AUDIO_PERMISSION_GRANTED = AnalyticsEvent("voice:audio-permission-granted")
    val TAP_TO_TALK_TAPPED = AnalyticsEvent("voice:tap-to-talk-tapped")
    val KEEP_SPEAKING_TAPPED = AnalyticsEvent("voice:keep-speaking-tapped")
    val DONE_SPEAKING_TAPPED = AnalyticsEvent("voice:done-speaking-tapped")
    val KEEP_SPEAKING_TIMEOUT = AnalyticsEvent("voice:keep-speaking-timeout")
    // The call view's names.
    val interrupt = TAP_TO_TALK_TAPPED
    val lock = KEEP_SPEAKING_TAPPED
    val unlock = DONE_SPEAKING_TAPPED
    /**
     * Has no upper-case name, only this one.
     */
    val permissionRationaleDismissed = AnalyticsEvent("voice:audio-permission-rationale-dismissed")
}
