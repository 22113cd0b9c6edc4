/*
 * Builds a state reducer that discards its input state and returns a new ManageHistoryState made
 * from the captured content's response, which is null when the content is null, with false as the
 * second value.
 */
package ai.inflection.pi.profile.manageHistory.viewModel

import ai.inflection.pi.profile.manageHistory.model.ManageHistoryContent
import ai.inflection.pi.profile.manageHistory.model.ManageHistoryState

private class ManageHistoryContentLambda(private val manageHistoryContent: ManageHistoryContent?) : Function1<ManageHistoryState, ManageHistoryState> {
    override fun invoke(value: ManageHistoryState): ManageHistoryState {
        return ManageHistoryState(manageHistoryResponse = manageHistoryContent?.manageHistoryResponse, false)
    }
}
