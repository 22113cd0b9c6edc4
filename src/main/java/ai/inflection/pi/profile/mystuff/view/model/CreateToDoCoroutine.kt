/*
 * Creates a to-do through the shopping client and returns it as a ShoppingContent with only
 * createToDoResponse set. It returns null when the call throws anything but cancellation.
 */
package ai.inflection.pi.profile.mystuff.view.model

import kotlin.coroutines.cancellation.CancellationException

class CreateToDoCoroutine(private val shoppingImpl: ShoppingImpl, private val createToDoRequest: CreateToDoRequest) {

    suspend operator fun invoke(): ShoppingContent? {
        return try {
            val todoCreateReponse = shoppingImpl.shoppingClient.createToDo(createToDoRequest)
            ShoppingContent(createToDoResponse = todoCreateReponse)
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation flowing to the caller.
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
