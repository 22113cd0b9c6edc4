package ai.inflection.pi.profile.mystuff.view.model

import com.skydoves.sandwich.getOrNull

/**
 * Fetches reminders and wraps them in ShoppingContent. Exceptions from the call yield null.
 */
class GetReminderContinuation(
    private val shoppingImpl: ShoppingImpl
) {

    suspend operator fun invoke(): ShoppingContent? {
        val call = try {
            shoppingImpl.shoppingClient.getReminder()
        } catch (ex: Exception) {
            return null
        }
        return ShoppingContent(reminderResponse = call.getOrNull())
    }
}
