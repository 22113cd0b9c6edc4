package auth

import android.content.Context
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import okhttp3.Cookie

/**
 * The signed-in state. The session itself is the server's cookie (kept by the cookie jar); a
 * session is a trial until the user signs in: start chat then reports no remaining trial turns.
 */
class AuthenticationTokenStorage(context: Context, private val cookiePersistor: CookiePersistor) {
    private val prefs = context.getSharedPreferences("authentication", Context.MODE_PRIVATE)
    private val loggedIn = MutableStateFlow(prefs.getBoolean(KEY_LOGGED_IN, false))
    private val loginState = MutableStateFlow<Boolean?>(loggedIn.value)

    /** The session cookie sent with requests made outside OkHttp (audio), or null. */
    fun authTokenState(): Cookie? =
        cookiePersistor.loadAll().firstOrNull { it.expiresAt > System.currentTimeMillis() }

    /** True once a signed-in (non-trial) session exists. */
    val isTokenAvailable: Boolean get() = loggedIn.value

    /**
     * Whether there is a signed-in session, null after a sign-in has finished until start chat
     * tells again; each change routes the app again.
     */
    fun tokenFlow(): Flow<Boolean?> = loginState

    fun loggedInFlow(): Flow<Boolean> = loggedIn

    fun loginRequiredFlow(): Flow<Boolean> = loggedIn.map { !it }

    /** History downloads need an account. */
    fun downloadEnabledFlow(): Flow<Boolean> = loggedIn

    fun isTrial(): Boolean = !loggedIn.value

    fun setTrial(isTrial: Boolean) = setLoggedIn(!isTrial)

    fun setLoggedOut(loggedOut: Boolean) = setLoggedIn(!loggedOut)

    /** A sign-in has finished (false): the session is known again after the next start chat. */
    fun setLoginInProgress(loginInProgress: Boolean) {
        if (!loginInProgress) loginState.value = null
    }

    private fun setLoggedIn(value: Boolean) {
        prefs.edit().putBoolean(KEY_LOGGED_IN, value).apply()
        loggedIn.value = value
        loginState.value = value
    }

    private companion object {
        const val KEY_LOGGED_IN = "logged_in"
    }
}
