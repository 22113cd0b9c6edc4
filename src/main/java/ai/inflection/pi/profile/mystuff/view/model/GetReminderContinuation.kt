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
 * Suspend block that loads reminders from shoppingImpl.shoppingClient.getReminder. It unwraps the
 * ApiResponse through c_2.b and returns a ShoppingContent with only reminderResponse set, or null
 * when any step throws. Each invoke works on a new instance from create, so label begins at 0.
 */
class GetReminderContinuation(
    private val shoppingImpl: ShoppingImpl,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Tracks whether getReminder is still to be called (0) or its result is pending (1). Any other
     * value throws.
     */
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as GetReminderContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val call: Any?
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                try {
                    val shoppingClient = shoppingImpl.shoppingClient
                    // Must be updated before the call: a suspended getReminder resumes this same
                    // continuation, and branch 1 must then read the result rather than repeat the
                    // request.
                    label = 1
                    call = shoppingClient.getReminder(this)
                    if (call == coroutine_suspended) {
                        return coroutine_suspended
                    }
                } catch (ex: Exception) {
                    return null
                }
            }
            // On resume, throwOnFailure rethrows a failed Result, and the catch converts that
            // failure into a null return.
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
        // The non-null cast to ApiResponse fails on a null call or on any other type, and the
        // result of c_2.b must be a ReminderResponse or null. Any exception raised here is caught
        // and yields null.
        return try {
            ShoppingContent(
                reminderResponse = c_2.b(call as ApiResponse<*>) as ReminderResponse?
            )
        } catch (e2: Exception) {
            null
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetReminderContinuation(shoppingImpl, completion as Continuation<Any?>)
    }
}
