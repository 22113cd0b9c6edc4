/*
 * Loads downloadable history from the repository, passes its response to applyHistoryResponse, and
 * then replaces the state through InitDownloadHistoryContentLambda; a null result still runs both
 * steps with null.
 */
package ai.inflection.pi.profile.manageHistory.viewModel

import ai.inflection.pi.profile.manageHistory.model.ManageHistoryContent

internal suspend fun ManageHistoryViewModel.initDownloadHistoryFetch() {
    val manageHistoryContent: ManageHistoryContent? = repository.getDownloadableHistory()

    applyHistoryResponse(manageHistoryContent?.manageHistoryResponse)
    updateState(InitDownloadHistoryContentLambda(manageHistoryContent))
}
