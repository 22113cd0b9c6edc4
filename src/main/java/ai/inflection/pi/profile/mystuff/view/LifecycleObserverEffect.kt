/*
 * Registers a ResumeLoadObserver on the lifecycle owner when the disposable effect starts. It
 * returns an ObserverDisposable that removes the same observer on disposal, so each start is
 * paired with one removal. The shoppingId reference is shared rather than copied, so every resume
 * reads its current element.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: ShoppingViewModel,
    private val shoppingId: Ref.ObjectRef<String>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = ResumeLoadObserver(viewModel, shoppingId)
        lifecycleOwner.lifecycle.addObserver(observer)
        return ObserverDisposable(lifecycleOwner, observer)
    }
}
