/*
 * Removes the keyboard visibility listener from its view tree observer when the enclosing Compose
 * effect is disposed.
 */
package ai.inflection.pi.messaging.views

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class GlobalLayoutDisposable(val viewTreeObserver: ViewTreeObserver, val listener: KeyboardVisibilityListener) : DisposableEffectResult {
    override fun dispose() {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
