// SuspendLambda and throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ai.inflection.pi.profile.mystuff.view.model

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that asks shoppingImpl.shoppingClient to delete the favorite with the captured id
 * and returns a ShoppingContent with only shoppingDoneResponse set, or null when the call fails.
 * invoke never runs this instance: it builds a fresh copy through create, so label always starts
 * at 0 while shoppingImpl and id carry over.
 */
class DeleteFavoritesContinuation(
    private val shoppingImpl: ShoppingImpl,
    private val id: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Resume point: 0 means the client call has not started and 1 means it has. Any other value
     * reaches the else branch and throws.
     */
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as DeleteFavoritesContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val call: Any?
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                try {
                    val shoppingClient = shoppingImpl.shoppingClient
                    val id = id
                    // Set before the call so that a suspended deleteFavorite resumes into branch 1
                    // instead of issuing the delete again.
                    label = 1
                    call = shoppingClient.deleteFavorite(id, this)
                    if (call == coroutine_suspended) {
                        return coroutine_suspended
                    }
                } catch (ex: Exception) {
                    return null
                }
            }
            // On resumption a failed Result is rethrown by throwOnFailure and caught here. An
            // exception from the delete therefore finishes the block with null rather than
            // propagating.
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
        // A null call casts to null and still produces a ShoppingContent. A value of any other
        // type throws ClassCastException, which is caught and gives null.
        return try {
            ShoppingContent(shoppingDoneResponse = call as FavoriteDeletedResponse?)
        } catch (e2: Exception) {
            null
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DeleteFavoritesContinuation(shoppingImpl, id, completion as Continuation<Any?>)
    }
}
