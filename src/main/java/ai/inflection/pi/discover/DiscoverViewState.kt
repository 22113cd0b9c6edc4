/*
 * Snapshot of the discover screen as exposed by stateFlow; each fetch replaces it whole.
 */
package ai.inflection.pi.discover

data class DiscoverViewState(
    val name: String,
    val greeting: String,
    val discoverGridItem: List<DiscoverItem>,
    val isLoading: Boolean,
)
