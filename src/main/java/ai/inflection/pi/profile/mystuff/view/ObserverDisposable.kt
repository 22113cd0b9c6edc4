/*
 * Undoes LifecycleObserverEffect by removing the exact observer it added from the same lifecycle.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(
    val lifecycleOwner: LifecycleOwner,
    val observer: ResumeLoadObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
