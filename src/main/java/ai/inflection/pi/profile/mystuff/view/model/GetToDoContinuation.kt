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

class GetToDoContinuation(
    private val shoppingImpl: ShoppingImpl,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * 0 means getToDo has not been called and 1 means its result is pending. Other values throw.
     */
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as GetToDoContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val call: Any?
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                try {
                    val shoppingClient = shoppingImpl.shoppingClient
                    // Updated before the call so that a suspended getToDo resumes into branch 1
                    // rather than calling the client twice.
                    label = 1
                    call = shoppingClient.getToDo(this)
                    if (call == coroutine_suspended) {
                        return coroutine_suspended
                    }
                } catch (ex: Exception) {
                    return null
                }
            }
            // Resumed path: throwOnFailure rethrows a failed Result, and the catch maps it to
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
        return try {
            ShoppingContent(
                toDoResponse = c_2.b(call as ApiResponse<*>) as ToDoResponse?
            )
        } catch (e2: Exception) {
            null
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetToDoContinuation(shoppingImpl, completion as Continuation<Any?>)
    }
}
