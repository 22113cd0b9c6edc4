package ai.inflection.pi.profile.mystuff.view.model

import com.skydoves.sandwich.getOrNull

/**
 * Fetches to-dos and wraps them in ShoppingContent. An Exception from the call yields null.
 */
class GetToDoContinuation(
    private val shoppingImpl: ShoppingImpl
) {

    suspend operator fun invoke(): ShoppingContent? {
        val call = try {
            shoppingImpl.shoppingClient.getToDo()
        } catch (ex: Exception) {
            return null
        }
        return ShoppingContent(toDoResponse = call.getOrNull())
    }
}
