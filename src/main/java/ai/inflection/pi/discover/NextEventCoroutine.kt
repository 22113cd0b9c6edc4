/*
 * Sends a one-shot event to the screen, suspending until a collector takes it.
 */
package ai.inflection.pi.discover

internal suspend fun DiscoverViewModel.nextEvent(effect: DiscoverEvent) {
    effectChannel.send(effect)
}
