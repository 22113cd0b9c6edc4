// SuspendLambda and throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ai.inflection.pi.profile.mystuff.view.model

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that deletes a to-do through shoppingImpl.shoppingClient using the ids held by the
 * captured DeleteToDORequest. It returns a ShoppingContent carrying deletedToDoResponse, or null
 * if anything along the way throws. invoke runs a copy from create, so every launch starts at
 * label 0.
 */
class DeleteToDoContinuation(
    private val shoppingImpl: ShoppingImpl,
    private val deleteToDoObject: DeleteToDORequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * 0 means the delete has not been issued and 1 means its result is awaited. Other values hit
     * the else branch.
     */
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as DeleteToDoContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val call: Any?
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                try {
                    val shoppingClient = shoppingImpl.shoppingClient
                    // Only the first id is sent, and any further ids are ignored. If ids is null,
                    // null is passed on. If ids is empty, get(0) throws IndexOutOfBoundsException,
                    // which the catch below turns into a null result before any call is made.
                    val id = deleteToDoObject.ids?.get(0)
                    // Must precede deleteToDo so that resumption after suspension enters branch 1
                    // instead of repeating the request.
                    label = 1
                    call = shoppingClient.deleteToDo(id, this)
                    if (call == coroutine_suspended) {
                        return coroutine_suspended
                    }
                } catch (ex: Exception) {
                    return null
                }
            }
            // A failed Result reaching the resume is rethrown and caught, so the block ends with
            // null.
            1 -> {
                try {
                    result.throwOnFailure()
                    call = result.getOrNull()
                } catch (ex: Exception) {
                    return null
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A reply that is not a DeletedTodoResponse (or null) fails the cast and also gives null.
        return try {
            ShoppingContent(
                deletedToDoResponse = call as DeletedTodoResponse?
            )
        } catch (e2: Exception) {
            null
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DeleteToDoContinuation(shoppingImpl, deleteToDoObject, completion as Continuation<Any?>)
    }
}
