/*
 * Watches the token storage flow and, for each distinct value, emits a loading state and then
 * reloads the user and route with that value.
 */
package ai.inflection.pi.root

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged

internal class RootStateCollector(
    private val viewModel: RootViewModel,
) {
    suspend fun collect() {
        viewModel.tokenStorage.tokenFlow()
            .distinctUntilChanged()
            .collect { hasLoginToken ->
                withContext(Dispatchers.IO) {
                    // The loading state is emitted on the IO dispatcher before routing starts.
                    viewModel.rootStateStream.emit(RootState.LoadingState())
                }
                RootViewModel.loadUserAndRoute(viewModel, hasLoginToken)
            }
    }
}
