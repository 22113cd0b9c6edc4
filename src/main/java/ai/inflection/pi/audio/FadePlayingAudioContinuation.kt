/*
 * Keeps fadePlayingAudio's progress across suspension. fadedVolume, currentIndex and two slots
 * hold its locals, and each resume stores the result and passes this frame back to
 * fadePlayingAudio.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ai.inflection.pi.audio

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "ai.inflection.pi.audio.AudioPlayerExoImpl", f = "AudioPlayerExoImpl.kt", l = [167], m = "fadePlayingAudio")
class FadePlayingAudioContinuation(val outerThis: AudioPlayerExoImpl, continuation: ContinuationImpl?): ContinuationImpl(continuation) {
    var fadedVolume: Float = 0.0f
    var currentIndex: Int = 0
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result

        // Setting the top bit marks this frame as resumed rather than new.
        label = label or Int.MIN_VALUE

        return AudioPlayerExoImpl.fadePlayingAudio(outerThis, this)
    }
}
