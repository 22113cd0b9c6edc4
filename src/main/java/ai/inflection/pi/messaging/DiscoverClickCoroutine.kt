/*
 * Routes a Discover click through handleLoginAction with the DiscoverClick effect.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.effect.MessageEffect

internal suspend fun MessageViewModel.onDiscoverClick() {
    handleLoginAction(MessageEffect.DiscoverClick)
}
