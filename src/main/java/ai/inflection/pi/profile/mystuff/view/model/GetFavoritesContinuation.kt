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
 * Suspend block that fetches the favorites list from shoppingImpl.shoppingClient and returns it as
 * favoritesResponse in a ShoppingContent, or null on failure. Unlike the delete blocks, the raw
 * reply is an ApiResponse that is passed through c_2.b before the cast. invoke runs a copy from
 * create, starting at label 0.
 */
class GetFavoritesContinuation(
    private val shoppingImpl: ShoppingImpl,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * 0 before getFavorites is called and 1 once it has been. Other values reach the else branch.
     */
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as GetFavoritesContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val call: Any?
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                try {
                    val shoppingClient = shoppingImpl.shoppingClient
                    // Set before the call so that resumption after suspension goes to branch 1
                    // instead of fetching again.
                    label = 1
                    call = shoppingClient.getFavorites(this)
                    if (call == coroutine_suspended) {
                        return coroutine_suspended
                    }
                } catch (ex: Exception) {
                    return null
                }
            }
            // A failed Result delivered on resume is rethrown and caught, which ends the block
            // with null.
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
        // A call that is null or not an ApiResponse makes the non-null cast throw. The same
        // happens if c_2.b returns something other than a FavoritesResponse or null. Either
        // exception is caught and the block returns null instead of a partly filled
        // ShoppingContent.
        return try {
            ShoppingContent(
                favoritesResponse = c_2.b(call as ApiResponse<*>) as FavoritesResponse?
            )
        } catch (e2: Exception) {
            null
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetFavoritesContinuation(shoppingImpl, completion as Continuation<Any?>)
    }
}
