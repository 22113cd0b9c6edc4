package ai.inflection.pi.messaging

/**
 * Every method suspends, so each must be called from a coroutine.
 */
internal interface MessageSyncer {
    suspend fun handleEvent()
    suspend fun refreshMessages()
    suspend fun handleRequest()
}
