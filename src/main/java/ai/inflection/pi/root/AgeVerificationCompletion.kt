/*
 * Re-runs the view model's user load and routing, passing null.
 */
package ai.inflection.pi.root

internal class AgeVerificationCompletion(
    private val viewModel: RootViewModel,
) {
    suspend fun run() {
        RootViewModel.loadUserAndRoute(viewModel, null)
    }
}
