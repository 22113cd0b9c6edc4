/*
 * Holds the flag list shown on the override screen and rebuilds it from the remote config and
 * override stores on demand. The list is loaded once in init and again after every toggle.
 */
package ai.inflection.pi.developeroptions

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import t.OverrideRemoteConfigStore
import t.RemoteConfigStore

class OverrideFeatureFlagsViewModel(
    private val remoteConfigStore: RemoteConfigStore,
    val overrideRemoteConfigStore: OverrideRemoteConfigStore,
) : ViewModel() {
    /**
     * The set of flags is fixed at construction from both enums; only the enabled and overridden
     * values change between reloads.
     */
    private val features: List<t.RemoteConfig> =
        t.FeatureFlag.values()
            .toList() + t.ExperimentFlag.values().toList()

    val uiState = MutableStateFlow(OverrideFeatureFlagsViewState(emptyList()))

    init {
        // Loading here means the first value collectors see already holds the rows.
        reloadFeatures()
    }

    fun reloadFeatures() {
        // The previous state is ignored; each call rebuilds the whole list from the stores.
        uiState.update {
            val overrideFeatures =
                features
                    .sortedBy { it.key }
                    .map { feature ->
                        FeatureFlag(
                            remoteConfig = feature,
                            // Only feature and experiment flags carry an enabled state
                            isEnabled =
                                when (feature) {
                                    is t.FeatureFlag -> remoteConfigStore.isEnabled(feature)
                                    is t.ExperimentFlag -> remoteConfigStore.isEnabled(feature)
                                    else -> false
                                },
                            isOverridden = overrideRemoteConfigStore.isOverridden(feature),
                        )
                    }
            OverrideFeatureFlagsViewState(overrideFeatures)
        }
    }
}
