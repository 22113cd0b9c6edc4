/*
 * Builds a state reducer that ignores the state it receives and returns a new ManageHistoryState
 * holding the captured content's response, or null when there is no content, with false as the
 * second value.
 */
package ai.inflection.pi.profile.manageHistory.viewModel

import ai.inflection.pi.profile.manageHistory.model.ManageHistoryContent
import ai.inflection.pi.profile.manageHistory.model.ManageHistoryState

internal class InitDownloadHistoryContentLambda(private val manageHistoryContent: ManageHistoryContent?) : Function1<ManageHistoryState, ManageHistoryState> {
    override fun invoke(value: ManageHistoryState): ManageHistoryState {
        return ManageHistoryState(manageHistoryResponse = manageHistoryContent?.manageHistoryResponse, false)
    }
}
