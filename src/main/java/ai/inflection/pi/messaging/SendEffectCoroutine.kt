/*
 * Suspends until the view model's event channel accepts the given effect.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.effect.MessageEffect

private suspend fun MessageViewModel.sendEffect(effect: MessageEffect) {
    eventChannel.send(effect)
}
