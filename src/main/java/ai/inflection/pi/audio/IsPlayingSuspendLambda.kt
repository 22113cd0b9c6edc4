/*
 * Runs the isPlaying check for AudioPlayerExoImpl as a coroutine body. It reads three player
 * values and returns true only when all three match, finishing in one step without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ai.inflection.pi.audio

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "ai.inflection.pi.audio.AudioPlayerExoImpl\$isPlaying\$2", f = "AudioPlayerExoImpl.kt", l = [], m = "invokeSuspend")
class IsPlayingSuspendLambda(private val outerThis: AudioPlayerExoImpl, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    private var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The label stays 0 because nothing suspends, so any other value means the body was
        // resumed without being started.
        when (label) {
            0 -> {
                result.throwOnFailure()

                // Ready (3), set to play and not suppressed.
                val player = outerThis.player
                return player.j() == 3 && player.c() && player.p() == 0
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(`value`: Any?, completion: Continuation<*>): Continuation<Unit> {
        return(IsPlayingSuspendLambda(outerThis, completion as Continuation<Any?>))
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        // Each invoke builds a fresh instance, so no label state carries over between calls.
        return (create(scope, completion) as IsPlayingSuspendLambda).invokeSuspend(Result.success(Unit))
    }
}
