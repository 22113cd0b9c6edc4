package ai.inflection.pi.profile.mystuff.view.model

/**
 * Deletes only the first entry of deleteToDoObject.ids and wraps the reply in ShoppingContent. Any
 * Exception yields null.
 */
class DeleteToDoContinuation(
    private val shoppingImpl: ShoppingImpl,
    private val deleteToDoObject: DeleteToDORequest
) {

    suspend operator fun invoke(): ShoppingContent? {
        val call = try {
            // If ids is null, a null id is passed to deleteToDo. An empty list throws
            // IndexOutOfBoundsException, which is caught and yields null. For example, ids
            // ["a", "b"] deletes only "a".
            val id = deleteToDoObject.ids?.get(0)
            shoppingImpl.shoppingClient.deleteToDo(id)
        } catch (ex: Exception) {
            return null
        }
        return ShoppingContent(deletedToDoResponse = call)
    }
}
