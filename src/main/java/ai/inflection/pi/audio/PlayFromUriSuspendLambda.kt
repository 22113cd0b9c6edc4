/*
 * Starts playback of a URI for AudioPlayerExoImpl. It first waits for fadePlayingAudio to finish,
 * then marks the state as queued for the given session and hands the player a media item built
 * from the URI, along with the requested speed. The body has two entry points, the first call and
 * the resume after the fade suspends, and both continue into the same queue-and-play steps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ai.inflection.pi.audio

import android.net.Uri
import java.util.Collections
import k1.A_2
import k1.N_2
import k1.t_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "ai.inflection.pi.audio.AudioPlayerExoImpl\$playFromUri\$1", f = "AudioPlayerExoImpl.kt", l = [110], m = "invokeSuspend")
class PlayFromUriSuspendLambda(
    private val outerThis: ai.inflection.pi.audio.AudioPlayerExoImpl,
    private val uri: String?,
    private val playbackSpeed: kotlin.Float,
    private val identifier: ai.inflection.pi.audio.AudioSession.UriAudioSession,
    completion: kotlin.coroutines.Continuation<kotlin.Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, kotlin.Any?> {
    private var label: kotlin.Int = 0

    public override fun invokeSuspend(result: Result<kotlin.Any?>): kotlin.Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                // The label is set before the fade call so that, if the fade suspends, the resume
                // lands in branch 1 and skips the fade.
                label = 1
                if (AudioPlayerExoImpl.fadePlayingAudio(outerThis, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                result.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val state = outerThis.state
        run {
            val identifier = identifier
            // The compare-and-set loop retries when another writer changes the state between the
            // read and the write. The new value ignores the old one, so this write replaces
            // whatever state was there.
            while (true) {
                val prevValue = state.value
                val nextValue = ai.inflection.pi.audio.AudioState.QueuedAudioState(identifier)
                if (state.compareAndSet(prevValue, nextValue)) {
                    break
                }
            }
        }
        run {
            val player = outerThis.player
            player.H()
            val uri = uri
            val clippingBuilder = t_2.b_2.a_2()
            val drmBuilder = t_2.d_2.a_2()
            val streamKeys: List<N_2> = Collections.emptyList()
            val subtitles = com.google.common.collect.N_2.i
            val requestMetadata = t_2.g_2.d
            // A null uri gives no local configuration, so the media item is built without a URI.
            val parsedUri = if (uri == null) null else Uri.parse(uri)
            M4.b_2.d(!(drmBuilder.b != null && drmBuilder.a == null))
            val localConfiguration = if (parsedUri != null) {
                t_2.f_2(parsedUri, null, if (drmBuilder.a != null) t_2.d_2(drmBuilder) else null, null, streamKeys, null, subtitles, null)
            } else {
                null
            }
            player.u(
                t_2(
                    "",
                    t_2.c_2(clippingBuilder),
                    localConfiguration,
                    t_2.e_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f),
                    A_2.V,
                    requestMetadata
                )
            )
            // The speed is passed to the player after the media item and before the last two
            // calls.
            player.v(playbackSpeed)
            player.C()
            player.t()
        }
        return Unit
    }

    override fun create(`value`: kotlin.Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<kotlin.Unit> {
        // create copies the captured arguments into a new instance, so each run starts at label 0.
        return (PlayFromUriSuspendLambda(outerThis, uri, playbackSpeed, identifier, completion as kotlin.coroutines.Continuation<kotlin.Any?>))
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): kotlin.Any? {
        return (create(p1, p2) as ai.inflection.pi.audio.PlayFromUriSuspendLambda).invokeSuspend(Result.success(Unit))
    }
}
