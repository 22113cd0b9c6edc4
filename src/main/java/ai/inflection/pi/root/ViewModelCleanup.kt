/*
 * Closes the view model's network connectivity stream when cleanup runs.
 */
package ai.inflection.pi.root

internal class ViewModelCleanup(
    private val viewModel: RootViewModel,
) {
    fun run() {
        viewModel.networkConnectivityStream.close()
    }
}
