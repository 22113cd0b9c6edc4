/*
 * Wraps a HomeRouter so each suspending call runs RouteBackEffect for it under withContext and
 * returns once that block finishes.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.home.HomeRouter
import ai.inflection.pi.home.RouteBackEffect
import kotlinx.coroutines.internal.u_2
import kotlinx.coroutines.withContext

class RouterNavigationLambda (
    val router: HomeRouter
) {
    suspend operator fun invoke() {
        withContext(u_2.a, RouteBackEffect(router))
    }
}
