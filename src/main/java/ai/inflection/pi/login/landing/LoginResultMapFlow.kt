/*
 * Wraps the filtered flow so that collecting it yields one LoginOutcome for each sign-in result
 * that passes the filter.
 */
package ai.inflection.pi.login.landing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginResultMapFlow(
  private val current: LoginResultFilterFlow,
  private val vm: LoginLandingViewModel
) : Flow<LoginOutcome> {
  override suspend fun collect(collector: FlowCollector<LoginOutcome>) {
    current.collect(LoginResultMapCollector(collector, vm))
  }
}
