/*
 * Maps each sign-in result to a LoginOutcome through the view model, passing it only the result's
 * data, and emits that outcome downstream in order.
 */
package ai.inflection.pi.login.landing

import kotlinx.coroutines.flow.FlowCollector
import signin.GoogleSignInResult

class LoginResultMapCollector(
  private val downstream: FlowCollector<LoginOutcome>,
  private val vm: LoginLandingViewModel
) : FlowCollector<GoogleSignInResult> {
  override suspend fun emit(value: GoogleSignInResult) {
    val outcome = vm.handleGoogleSignInResult(value.data)
    downstream.emit(outcome)
  }
}
