package ai.inflection.pi.audio.segment

import android.util.Log

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.sync.withLock

class UploadLastSegmentCoroutine(
    private val manager: AudioSegmentManagerImpl,
    private val messageId: String,
) {
    /**
     * Returns Unit on upload. With no pending segment it returns the result of SentryLogcatAdapter.e, which is
     * why the type is Any.
     */
    suspend fun invokeSuspend(): Any {
        manager.mutex.withLock {
            val (segment, file) =
                manager.pendingSegment
                    ?: return SentryLogcatAdapter.e("AudioSegmentManager", "No finalized segment available to upload")
            Log.i("AudioSegmentManager", "📤 Uploading segment with messageID: $messageId")
            manager.uploadSegment(segment, file, messageId)
            // Cleared only after uploadSegment returns. If it throws, pendingSegment stays set.
            manager.pendingSegment = null
            return kotlin.Unit
        }
    }
}
