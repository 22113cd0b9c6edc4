package ai.inflection.pi.messaging.effect

/** One-off effects the chat view model sends to the screen. */
sealed interface MessageEffect {
    data object CallPi : MessageEffect
    data object ShowPermissionRationale : MessageEffect
    data object DiscoverClick : MessageEffect
}
