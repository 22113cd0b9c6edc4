/*
 * Sends one Unit signal on the view model's eventChannel and returns once emit completes.
 */
package ai.inflection.pi.profile.manageHistory.viewModel

private suspend fun ManageHistoryViewModel.initDownloadHistorySuspend() {
    eventChannel.emit(Unit)
}
