/*
 * Returns a read-only StateFlow view of the view model's mutableState when invoked, so callers can
 * collect state but cannot emit into it.
 */
package ai.inflection.pi.profile.manageHistory.viewModel

import ai.inflection.pi.profile.manageHistory.model.ManageHistoryState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private class DownloadHistoryStateLambda(private val viewModel: ManageHistoryViewModel) : Function0<StateFlow<ManageHistoryState>> {
    override fun invoke(): StateFlow<ManageHistoryState> {
        return viewModel.mutableState.asStateFlow()
    }
}
