/*
 * Ends the user's session across Google, Facebook, push, cookies and settings, and turns push off
 * whenever the stored login state becomes logged out. initialize starts a collector in a scope on
 * the injected IO dispatcher. logout signs out of each provider and then clears local state.
 * deleteAccount asks the profile service to delete the profile, and only when that succeeds does
 * it run logout and reset the login prompt.
 */
package ai.inflection.pi.user

import com.facebook.login.LoginManager
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor
import com.skydoves.sandwich.getOrThrow

import com.google.android.gms.auth.api.identity.SignInClient

import dagger.Lazy

import ai.inflection.pi.notification.FirebaseNotificationManager
import ai.inflection.pi.settings.UserSettingsManager

import auth.AuthenticationTokenStorage

import dispatchers.IoDispatcher

import login.LoginPromptManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import profile.ProfileClient

public class UserSessionManagerImpl(
  private val facebookLoginManagerProvider: Lazy<LoginManager>,
  private val googleSignInClientProvider: Lazy<SignInClient>,
  private val cookiePersistor: CookiePersistor,
  private val userSettingsManager: UserSettingsManager,
  private val authenticationTokenStorage: AuthenticationTokenStorage,
  private val profileClient: ProfileClient,
  private val loginPromptManager: LoginPromptManager,
  private val firebaseNotificationManager: FirebaseNotificationManager,
  ioDispatcher: IoDispatcher
) : UserSessionManager {

  /**
   * The logged-out collector started by initialize runs in this scope.
   */
  private val coroutineScope: CoroutineScope = CoroutineScope(ioDispatcher)

  /**
   * Providers are resolved on first use, so the Google and Facebook clients are built only when
   * logout runs.
   */
  private val googleSignInClientLazy =
    lazy { googleSignInClientProvider.get() }
  private val facebookLoginManagerLazy =
    lazy { facebookLoginManagerProvider.get() }

  override fun initialize() {
    firebaseNotificationManager.deleteFirebaseToken()
    // Disable push whenever the user becomes logged out.
    authenticationTokenStorage.loggedInFlow()
      .filter { loggedIn -> !loggedIn }
      .onEach {
        // Runs for each false value the flow emits.
        firebaseNotificationManager.setPushEnabled(false)
      }.launchIn(coroutineScope)
  }

  override suspend fun logout() {
    // Google sign-out.
    googleSignInClientLazy.value.signOut()
    facebookLoginManagerLazy.value.logOut()
    firebaseNotificationManager.setPushEnabled(false)
    // If the flow emits this change, the collector from initialize turns push off a second time;
    // that is harmless.
    authenticationTokenStorage.setLoggedOut(true)
    cookiePersistor.clear()
    userSettingsManager.clear()
  }

  override suspend fun deleteAccount(): Boolean {
    try {
      // getOrThrow turns a failed response into an exception, which the catch maps to false.
      profileClient.deleteProfile().getOrThrow()
    } catch (e: Exception) {
      // Nothing local is cleared on failure, so the user stays logged in.
      return false
    }
    // Local logout happens only after the server confirmed the deletion.
    logout()
    loginPromptManager.reset()
    return true
  }
}
