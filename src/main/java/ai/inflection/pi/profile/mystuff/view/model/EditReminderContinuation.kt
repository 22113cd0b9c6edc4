package ai.inflection.pi.profile.mystuff.view.model

/**
 * Sends reminderObject as the edit for reminder id and wraps the UpdateReminderResponse in
 * ShoppingContent. Any Exception yields null.
 */
class EditReminderContinuation(
    private val shoppingImpl: ShoppingImpl,
    private val id: String,
    private val reminderObject: CreateReminderRequest
) {

    suspend operator fun invoke(): ShoppingContent? {
        val call = try {
            shoppingImpl.shoppingClient.editReminder(id, reminderObject)
        } catch (ex: Exception) {
            return null
        }
        return ShoppingContent(updateReminderResponse = call)
    }
}
