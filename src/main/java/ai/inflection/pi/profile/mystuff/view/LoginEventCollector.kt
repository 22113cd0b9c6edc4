package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.ProfileAction
import ai.inflection.pi.profile.ProfileRouter
import kotlinx.coroutines.flow.FlowCollector

/** Routes to the login screen for every event it receives. */
internal class LoginEventCollector(private val router: ProfileRouter) : FlowCollector<Unit> {

    /**
     * Runs once per emitted value on the coroutine of the collecting LaunchedEffect.
     */
    override suspend fun emit(value: Unit) {
        router.routeTo(ProfileAction.LOGIN)
    }
}
