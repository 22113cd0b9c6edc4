package ai.inflection.pi.onboarding

import androidx.compose.runtime.DisposableEffectResult

/**
 * notifies the [OnboardingViewModel] when the use case demo view leaves the composition.
 */
class ViewModelDisposer(
    private val viewModel: OnboardingViewModel
) : DisposableEffectResult {
    /**
     * Runs each time the use case demo page leaves composition.
     */
    override fun dispose() {
        viewModel.onPause()
    }
}
