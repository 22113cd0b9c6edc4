/*
 * Fixed analytics event names for the voice menu, each built once.
 */
package ai.inflection.pi.voiceselector

import ai.inflection.pi.analytics.AnalyticsEvent

/**
 * Analytics events for the voice selector menu.
 */
object VoiceAnalyticsEvents {
  val menuOpenedEvent = AnalyticsEvent("voice:menu-opened")
  val menuAudioPlayEvent = AnalyticsEvent("voice:audio-on")
  val menuAudioStopEvent = AnalyticsEvent("voice:audio-off")
  /**
   * This is the same instance as menuAudioPlayEvent, so it sends "voice:audio-on".
   */
  val audioOnEvent = menuAudioPlayEvent
}
