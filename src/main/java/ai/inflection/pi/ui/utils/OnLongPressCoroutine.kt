/*
 * Suspends in this pointer scope while detecting taps, running block on each long press and
 * ignoring other taps.
 */
package ai.inflection.pi.ui.utils

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.onLongPress(block: () -> Unit) {
    detectTapGestures(
        onLongPress = {
            block()
        })
}
