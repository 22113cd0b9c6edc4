package ai.inflection.pi.profile.mystuff.view.model

import com.skydoves.sandwich.getOrNull

/**
 * Fetches the shopping list and wraps it in ShoppingContent. Any Exception along the way yields
 * null.
 */
class GetShoppingContinuation(
    private val shoppingImpl: ShoppingImpl
) {

    suspend operator fun invoke(): ShoppingContent? {
        val call = try {
            shoppingImpl.shoppingClient.getShopping()
        } catch (ex: Exception) {
            return null
        }
        return ShoppingContent(shoppingResponse = call.getOrNull())
    }
}
