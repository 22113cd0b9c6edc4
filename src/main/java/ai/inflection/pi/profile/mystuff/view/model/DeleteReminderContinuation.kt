package ai.inflection.pi.profile.mystuff.view.model

/**
 * Runs shoppingClient.deleteReminder for one id and reads the reply as an UpdateReminderResponse.
 * Any Exception ends the run with null.
 */
class DeleteReminderContinuation(
    private val shoppingImpl: ShoppingImpl,
    private val id: String
) {

    suspend operator fun invoke(): ShoppingContent? {
        val call = try {
            shoppingImpl.shoppingClient.deleteReminder(id)
        } catch (ex: Exception) {
            return null
        }
        return ShoppingContent(updateReminderResponse = call)
    }
}
