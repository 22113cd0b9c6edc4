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
 * Suspend block that requests the shopping data from shoppingImpl.shoppingClient.getShopping. It
 * passes the returned ApiResponse through c_2.b and wraps the outcome as shoppingResponse in a
 * ShoppingContent, or returns null on failure. invoke runs a fresh instance from create, so every
 * launch starts in state 0.
 */
class GetShoppingContinuation(
    private val shoppingImpl: ShoppingImpl,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * 0 before getShopping is started and 1 while its result is awaited. Resuming in any other
     * state throws IllegalStateException.
     */
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as GetShoppingContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val call: Any?
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                try {
                    val shoppingClient = shoppingImpl.shoppingClient
                    // Advanced before calling so that, after a suspension, the resume takes branch
                    // 1 instead of issuing getShopping again.
                    label = 1
                    call = shoppingClient.getShopping(this)
                    if (call == coroutine_suspended) {
                        return coroutine_suspended
                    }
                } catch (ex: Exception) {
                    return null
                }
            }
            // A failed Result on resume is rethrown by throwOnFailure and caught, which yields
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
        // If call is null or not an ApiResponse, or c_2.b returns something that is not a
        // ShoppingResponse, the cast throws. The catch then returns null rather than a
        // ShoppingContent.
        return try {
            ShoppingContent(
                shoppingResponse = c_2.b(call as ApiResponse<*>) as ShoppingResponse?
            )
        } catch (e2: Exception) {
            null
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetShoppingContinuation(shoppingImpl, completion as Continuation<Any?>)
    }
}
