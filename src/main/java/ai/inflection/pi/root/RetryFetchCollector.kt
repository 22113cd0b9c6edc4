/*
 * Emits a loading state first, then reloads the user and route with null.
 */
package ai.inflection.pi.root

internal class RetryFetchCollector(
    private val viewModel: RootViewModel,
) {
    suspend fun run() {
        viewModel.rootStateStream.emit(RootState.LoadingState())
        RootViewModel.loadUserAndRoute(viewModel, null)
    }
}
