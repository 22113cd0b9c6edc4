/*
 * A suspend lambda object that ignores its scope and only calls popBack on the ProfileRouter it
 * was given.
 */
package ai.inflection.pi.profile.account

import ai.inflection.pi.profile.ProfileRouter
import ai.inflection.pi.profile.popBack
import kotlinx.coroutines.CoroutineScope

class CancelClickSuspendLambda(private val router: ProfileRouter) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        router.popBack()
    }

}
