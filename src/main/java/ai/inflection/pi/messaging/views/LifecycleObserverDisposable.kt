/*
 * Removes the message lifecycle observer from its owner's lifecycle when the enclosing Compose
 * effect is disposed.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(val lifecycleOwner: LifecycleOwner, val observer: MessageLifecycleObserver) : DisposableEffectResult {
    public override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
