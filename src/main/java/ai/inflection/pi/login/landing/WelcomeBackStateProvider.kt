package ai.inflection.pi.login.landing

import flags.FeatureFlag
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A class that provides the initial state for the welcome back screen.
 *
 * @param viewModel the LoginLandingViewModel associated with this provider.
 * @return a MutableStateFlow holding the initial LoginLandingState with the
 *   title and facebook login enable status.
 */
class WelcomeBackStateProvider(
  private val viewModel: LoginLandingViewModel
) : () -> MutableStateFlow<LoginLandingViewState> {
  /**
   * Each call builds a new flow, so callers never share state. The Facebook flag is read once here
   * and not rechecked later.
   */
  override fun invoke() = MutableStateFlow(
    LoginLandingViewState(
      "Welcome back!",
      "",
      false,
      false,
      false,
      viewModel.remoteConfigStore.getFeatureEnabledConfig(FeatureFlag.FACEBOOK_LOG_IN_ANDROID_ENABLED)
    )
  )
}
