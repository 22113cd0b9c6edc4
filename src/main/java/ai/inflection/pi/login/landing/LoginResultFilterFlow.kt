/*
 * Wraps a result flow so each collector sees it through LoginResultFilterCollector, keeping only
 * matching Google sign-in results.
 */
package ai.inflection.pi.login.landing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import signin.GoogleSignInResult

class LoginResultFilterFlow(
  private val current: Flow<GoogleSignInResult>
) : Flow<GoogleSignInResult> {
  override suspend fun collect(collector: FlowCollector<GoogleSignInResult>) {
    current.collect(LoginResultFilterCollector(collector))
  }
}
