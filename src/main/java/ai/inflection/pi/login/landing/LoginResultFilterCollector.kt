/*
 * Passes downstream only results whose request code is 9000 and whose data is non-null; every
 * other result is dropped.
 */
package ai.inflection.pi.login.landing

import kotlinx.coroutines.flow.FlowCollector
import signin.GoogleSignInResult

class LoginResultFilterCollector(
  private val downstream: FlowCollector<GoogleSignInResult>
) : FlowCollector<GoogleSignInResult> {
  override suspend fun emit(value: GoogleSignInResult) {
    if (value.requestCode == 9000 && value.data != null) {
      downstream.emit(value)
    }
  }
}
