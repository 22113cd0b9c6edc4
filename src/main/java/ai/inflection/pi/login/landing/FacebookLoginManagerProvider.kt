/*
 * Returns the view model's Facebook login manager, fetched from its provider on every invocation.
 */
package ai.inflection.pi.login.landing

import com.facebook.login.LoginManager

class FacebookLoginManagerProvider(
  private val viewModel: LoginLandingViewModel,
) : () -> LoginManager {
  override fun invoke(): LoginManager = viewModel.facebookLoginManagerProvider.get()
}
