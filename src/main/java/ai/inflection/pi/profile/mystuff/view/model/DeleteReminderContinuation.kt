// SuspendLambda and throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ai.inflection.pi.profile.mystuff.view.model

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that has shoppingImpl.shoppingClient delete the reminder with the captured id. It
 * wraps the reply as updateReminderResponse in a ShoppingContent, or gives null on failure. Each
 * invoke runs a new copy made by create, so the state machine restarts at label 0 with the same
 * shoppingImpl and id.
 */
class DeleteReminderContinuation(
    private val shoppingImpl: ShoppingImpl,
    private val id: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * State of the two-step machine: 0 before deleteReminder is started and 1 once it has been.
     * Resuming in any other state throws IllegalStateException.
     */
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as DeleteReminderContinuation).invokeSuspend(Result.success(Unit))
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
                    // Advanced before the call so that a resume after suspension reads the
                    // delivered result instead of deleting the reminder a second time.
                    label = 1
                    call = shoppingClient.deleteReminder(id, this)
                    if (call == coroutine_suspended) {
                        return coroutine_suspended
                    }
                } catch (ex: Exception) {
                    return null
                }
            }
            // Resumed path: throwOnFailure turns a failed Result into an exception, and the catch
            // maps it to a null result.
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
        // The reply is typed as UpdateReminderResponse, the same field EditReminderContinuation
        // fills. A reply of another type fails the cast and yields null, while a null reply gives
        // a ShoppingContent with that field null.
        return try {
            ShoppingContent(
                updateReminderResponse = call as UpdateReminderResponse?
            )
        } catch (e2: Exception) {
            null
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DeleteReminderContinuation(shoppingImpl, id, completion as Continuation<Any?>)
    }
}
