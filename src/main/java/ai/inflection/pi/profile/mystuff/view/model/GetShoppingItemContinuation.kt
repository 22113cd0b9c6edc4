package ai.inflection.pi.profile.mystuff.view.model

import com.skydoves.sandwich.getOrNull

/**
 * Fetches the item for shoppingID and wraps it in ShoppingContent as shoppingItem. Any Exception
 * yields null.
 */
class GetShoppingItemContinuation(
    private val shoppingImpl: ShoppingImpl,
    private val shoppingID: String
) {

    suspend operator fun invoke(): ShoppingContent? {
        val call = try {
            shoppingImpl.shoppingClient.getShoppingItem(shoppingID)
        } catch (ex: Exception) {
            return null
        }
        return ShoppingContent(shoppingItem = call.getOrNull())
    }
}
