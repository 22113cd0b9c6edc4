package ai.inflection.pi.developeroptions

/**
 * Whole flag list for the screen. Change it by copying with a new list.
 */
internal data class OverrideFeatureFlagsViewState(
    val features: List<FeatureFlag>,
)
