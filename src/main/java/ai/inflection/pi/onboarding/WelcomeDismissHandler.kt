/*
 * Forwards Compose effect disposal to the navigation's onLoginClicked callback.
 */
package ai.inflection.pi.onboarding

import androidx.compose.runtime.DisposableEffectResult

class WelcomeDismissHandler(val viewModel: OnboardingNavigation) : DisposableEffectResult {

  override fun dispose() {
    viewModel.onLoginClicked()
  }
}
