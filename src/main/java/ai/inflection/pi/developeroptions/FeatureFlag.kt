/*
 * Pairs one remote config entry with its current enabled and overridden state.
 */
package ai.inflection.pi.developeroptions

import t.RemoteConfig

data class FeatureFlag(
    val remoteConfig: RemoteConfig,
    val isEnabled: Boolean,
    val isOverridden: Boolean,
)
