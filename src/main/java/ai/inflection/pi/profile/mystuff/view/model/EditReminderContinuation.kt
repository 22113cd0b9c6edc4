// SuspendLambda and throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ai.inflection.pi.profile.mystuff.view.model

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that sends the captured reminderObject to shoppingImpl.shoppingClient.editReminder
 * for the reminder with the captured id. It returns a ShoppingContent with updateReminderResponse
 * set, or null on any failure. invoke always runs a fresh instance from create, carrying
 * shoppingImpl, id and reminderObject but starting at label 0.
 */
class EditReminderContinuation(
    private val shoppingImpl: ShoppingImpl,
    private val id: String,
    private val reminderObject: CreateReminderRequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * 0 before editReminder is called and 1 after it has been started. Any other value means the
     * block was resumed without being invoked, and it throws.
     */
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as EditReminderContinuation).invokeSuspend(Result.success(Unit))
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
                    val reminderObject = reminderObject
                    // Advanced first so that if editReminder suspends, the later resume reads its
                    // result in branch 1 instead of sending the edit again.
                    label = 1
                    call = shoppingClient.editReminder(
                        id,
                        reminderObject,
                        this
                    )
                    if (call == coroutine_suspended) {
                        return coroutine_suspended
                    }
                } catch (ex: Exception) {
                    // A synchronous exception from the client is swallowed here, and the block
                    // finishes with null. Because label is already 1 at that point, this instance
                    // is not reused; a retry needs a new invoke.
                    return null
                }
            }
            // Resumed path: a failed Result is rethrown by throwOnFailure and caught, which gives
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
        // The reply must be an UpdateReminderResponse or null. Any other type throws
        // ClassCastException, which is caught and gives null.
        return try {
            ShoppingContent(
                updateReminderResponse = call as UpdateReminderResponse?
            )
        } catch (e2: Exception) {
            null
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return EditReminderContinuation(shoppingImpl, id, reminderObject, completion as Continuation<Any?>)
    }
}
