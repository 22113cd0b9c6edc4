// SuspendLambda and throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ai.inflection.pi.profile.mystuff.view.model

import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.c_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that fetches one shopping entry by the captured shoppingID through
 * shoppingImpl.shoppingClient.getShoppingItem. It unwraps the ApiResponse with c_2.b and returns a
 * ShoppingContent holding it as shoppingItem, typed as ShoppingListResponse. Failures give null.
 * invoke runs a copy built by create with the same shoppingImpl and shoppingID, starting at label
 * 0.
 */
class GetShoppingItemContinuation(
    private val shoppingImpl: ShoppingImpl,
    private val shoppingID: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * 0 before getShoppingItem is called and 1 after it has been started. Any other value is
     * rejected by the else branch.
     */
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as GetShoppingItemContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val call: Any?
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                try {
                    val shoppingClient = shoppingImpl.shoppingClient
                    val shoppingID = shoppingID
                    // Set ahead of the call so that a resumed continuation reads the result in
                    // branch 1 instead of requesting the item again.
                    label = 1
                    call = shoppingClient.getShoppingItem(shoppingID, this)
                    if (call == coroutine_suspended) {
                        return coroutine_suspended
                    }
                } catch (ex: Exception) {
                    return null
                }
            }
            // A failed Result delivered on resume is rethrown and caught, which turns the failure
            // into a null return.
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
        // The non-null ApiResponse cast throws on a null or mistyped call. The result of c_2.b
        // must be a ShoppingListResponse or null. Either failure is caught and gives null.
        return try {
            ShoppingContent(
                shoppingItem = c_2.b(call as ApiResponse<*>) as ShoppingListResponse?
            )
        } catch (e2: Exception) {
            null
        }
    }

    /**
     * value, the scope passed in by invoke, is not kept. Only shoppingImpl, shoppingID and the
     * completion go into the new instance.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetShoppingItemContinuation(
            shoppingImpl,
            shoppingID,
            completion as Continuation<Any?>
        )
    }
}
