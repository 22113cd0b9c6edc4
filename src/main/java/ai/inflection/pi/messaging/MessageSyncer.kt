package ai.inflection.pi.messaging

/**
 * Navigation the chat screen asks for. Every method suspends, so each must be called from a
 * coroutine.
 */
interface MessageSyncer {
    suspend fun routeToCallPi()
    suspend fun routeToLogin()
    suspend fun routeToDiscover()
}
