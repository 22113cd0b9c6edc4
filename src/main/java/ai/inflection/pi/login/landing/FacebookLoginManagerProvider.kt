package ai.inflection.pi.login.landing

import com.facebook.login.I_2

class FacebookLoginManagerProvider(
  private val viewModel: LoginLandingViewModel,
) : () -> I_2 {
  /**
   * Resolved through the view model on every call; nothing is kept here.
   */
  override fun invoke(): I_2 = viewModel.facebookLoginManagerProvider.get()
}
