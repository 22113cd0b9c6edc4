/*
 * Holds the latest routing state: a one-item replay serves late collectors, and dropping the
 * oldest keeps tryEmit from failing.
 */
package ai.inflection.pi.root

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class RootStateStream {
    val stateFlow = MutableSharedFlow<RootState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    fun emit(state: RootState) {
        stateFlow.tryEmit(state)
    }
}
