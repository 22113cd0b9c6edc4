/*
 * Asks the shopping client to delete every reminder described by the request and wraps the
 * bulk-delete reply in ShoppingContent.deletedAllReminder.
 */
package ai.inflection.pi.profile.mystuff.view.model

import kotlin.coroutines.cancellation.CancellationException

class DeleteAllReminderCoroutine(
    private val shoppingImpl: ShoppingImpl,
    private val request: DeleteAllReminderReq
) {
    suspend operator fun invoke(): ShoppingContent? {
        return try {
            val response = shoppingImpl.shoppingClient.deleteAllReminders(request)
            ShoppingContent(deletedAllReminder = response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure is reported as null, with nothing logged.
            null
        }
    }
}
