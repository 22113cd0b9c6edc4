/*
 * Flips one flag's override to the opposite of its displayed state, refreshes the list, then shows
 * a toast saying a restart is needed for the change to apply.
 */
package ai.inflection.pi.developeroptions

import android.content.Context
import android.widget.Toast

class ToggleFeatureAction(
    private val viewModel: OverrideFeatureFlagsViewModel,
    private val feature: FeatureFlag,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Example: a flag shown as enabled is overridden to false.
        viewModel.overrideRemoteConfigStore.setOverride(feature.remoteConfig, !feature.isEnabled)
        viewModel.reloadFeatures()
        Toast.makeText(
            context,
            "Restart the app for the overridden flags to take effect",
            Toast.LENGTH_SHORT,
        ).show()
    }
}
