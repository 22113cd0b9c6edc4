package ai.inflection.pi.developeroptions

/**
 * Whole flag list for the screen. Change it by copying with a new list.
 * Rows are shown in list order, which is sorted by flag key.
 */
data class OverrideFeatureFlagsViewState(
    val features: List<FeatureFlag>,
)
