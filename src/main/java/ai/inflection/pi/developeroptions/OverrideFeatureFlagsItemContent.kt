/*
 * Adapts one feature flag into a lazy-list item: the instance is itself a composable taking
 * LazyItemScope, so it can go wherever a list item body is expected, and it draws a
 * FeatureFlagItem row.
 */
package ai.inflection.pi.developeroptions

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class OverrideFeatureFlagsItemContent(
    private val feature: FeatureFlag,
    private val viewModel: OverrideFeatureFlagsViewModel,
    private val context: Context,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        FeatureFlagItem(
            feature.remoteConfig.key,
            feature.remoteConfig.toString(),
            feature.isEnabled,
            feature.isOverridden,
            ToggleFeatureAction(viewModel, feature, context),
        )
    }
}
