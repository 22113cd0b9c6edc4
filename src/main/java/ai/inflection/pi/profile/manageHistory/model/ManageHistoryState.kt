/*
 * Screen state: the history response, null when absent, and a loading flag.
 */
package ai.inflection.pi.profile.manageHistory.model

data class ManageHistoryState(
    val manageHistoryResponse: ManageHistoryResponse?,
    val isLoading: Boolean,
)
