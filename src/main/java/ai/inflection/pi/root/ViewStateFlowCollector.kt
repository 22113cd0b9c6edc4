/*
 * Maps each root state from the view model to a screen state and writes it to the view model's
 * uiState. The root stream is gated by a one-second delay flow, so nothing reaches the UI before
 * then. Error codes select suspended, wait-list, home or error screens, and one code also shows
 * the login prompt.
 */
package ai.inflection.pi.root

import ai.inflection.pi.root.ScreenState as RootViewState
import ai.inflection.pi.ui.components.TextSegment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

internal class ViewStateFlowCollector(
    private val viewModel: RootViewModel,
) {
    suspend fun collect() {
        // Emits one value after one second; combine outputs nothing until this has emitted.
        val delaychedRootState = flow {
            delay(1_000)
            emit(Unit)
        }

        // After the delay fires, each new root state passes straight through; earlier states
        // collapse to the latest, so a state emitted at 200 ms appears at 1000 ms.
        viewModel.rootStateStream.stateFlow
            .combine(delaychedRootState) { rootState, _ ->
                rootState
            }.collect { state ->
                val viewState = when (state) {
                    is RootState.LoadingState -> RootViewState.LoadingState()
                    is RootState.HomeState -> RootViewState.HomeState(navigateToDownloadHistory = false)
                    is RootState.AccessDeniedState -> when (state.reason) {
                        AccessDeniedReason.WAIT_LIST -> RootViewState.WaitListState()
                        AccessDeniedReason.SUSPENDED -> RootViewState.SuspendedState()
                    }

                    is RootState.AgeGateState -> RootViewState.AgeGateState(
                        userIdentifier = state.userIdentifier,
                    )

                    is RootState.ResourcesForYouState -> RootViewState.ResourcesForYouState(
                        userIdentifier = state.userIdentifier,
                    )

                    is RootState.ErrorState -> when {
                        // Matching a non-null code here means state.error is non-null for the rest
                        // of this branch.
                        state.error?.code == "suspended" -> {
                            val message = state.error.error
                            val referenceLink = state.error.referenceUrl

                            // The server message becomes a single plain text segment; without one,
                            // only the reference link is passed.
                            if (message != null) {
                                RootViewState.SuspendedState(
                                    referenceLink = referenceLink,
                                    message = listOf(
                                        TextSegment.DefaultText(message),
                                    ),
                                )
                            } else {
                                RootViewState.SuspendedState(referenceLink = referenceLink)
                            }
                        }

                        state.error?.code == "waitlisted" -> RootViewState.WaitListState()
                        state.error?.code == "no_remaining_trial_turns" -> {
                            // Shows the login prompt with an empty map and 0, then keeps the user
                            // on the home screen.
                            viewModel.loginPromptManager.showPrompt(
                                emptyMap(),
                                0,
                            )

                            RootViewState.HomeState(navigateToDownloadHistory = false)
                        }

                        else -> {
                            // Any other code falls back to the error screen; its message is null
                            // when state.error is null.
                            RootViewState.ErrorState(
                                message = state.error?.error,
                            )
                        }
                    }
                }

                // uiState is written on the main dispatcher.
                withContext(Dispatchers.Main) {
                    viewModel.uiState.value = viewState
                }
            }
    }
}
