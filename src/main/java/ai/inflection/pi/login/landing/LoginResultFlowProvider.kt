/*
 * Builds the outcome flow: activity results are filtered to sign-in results, and then each one is
 * mapped to a LoginOutcome.
 */
package ai.inflection.pi.login.landing

import kotlinx.coroutines.flow.Flow

class LoginResultFlowProvider(
  private val viewModel: LoginLandingViewModel
) : () -> Flow<LoginOutcome> {
  override fun invoke(): Flow<LoginOutcome> =
    viewModel.activityResultStream.results
      .let { x -> LoginResultFilterFlow(x) }
      .let { y -> LoginResultMapFlow(y, viewModel) }
}
