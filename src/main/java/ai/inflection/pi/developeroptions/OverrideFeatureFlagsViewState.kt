package ai.inflection.pi.developeroptions

/**
 * Rows are shown in list order, which is sorted by flag key.
 */
data class OverrideFeatureFlagsViewState(
    val features: List<FeatureFlag>,
)
