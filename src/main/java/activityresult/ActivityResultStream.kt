package activityresult

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterIsInstance

/** A result the activity got back in onActivityResult (Google One Tap uses request code 9000). */
data class GoogleSignInResult(val requestCode: Int, val data: Intent?)

/** Activity lifecycle signals sent on the stream. */
sealed class ActivityEvent {
    data object Paused : ActivityEvent()
    data object Stopped : ActivityEvent()
}

/** Carries what the activity receives (results, lifecycle events) to the view models. */
class ActivityResultStream {
    private val sink = MutableSharedFlow<Any>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val events: SharedFlow<Any> = sink

    val results: Flow<GoogleSignInResult> = sink.filterIsInstance()

    fun emit(event: Any) {
        sink.tryEmit(event)
    }
}

object ActivityResolver {
    /** The activity this context belongs to. */
    fun find(context: Context): Activity {
        var c = context
        while (c !is Activity) c = (c as? ContextWrapper)?.baseContext ?: error("no activity for $context")
        return c
    }
}
