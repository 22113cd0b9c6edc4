/*
 * Calls createReminder once per invocation and returns a ShoppingContent whose
 * updateReminderResponse holds the reply. Any exception other than cancellation becomes null, with
 * nothing logged.
 */
package ai.inflection.pi.profile.mystuff.view.model

import kotlin.coroutines.cancellation.CancellationException

class CreateReminderCoroutine(private val shoppingImpl: ShoppingImpl, private val createReminderRequest: CreateReminderRequest) {

    suspend operator fun invoke(): ShoppingContent? {
        return try {
            val reminderRespone = shoppingImpl.shoppingClient.createReminder(createReminderRequest)
            ShoppingContent(updateReminderResponse = reminderRespone)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
