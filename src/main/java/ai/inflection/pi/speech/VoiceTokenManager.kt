/*
 * Supplies the token and region used by the speech service, caching the newest one in memory and
 * in SharedPreferences as Moshi JSON under "voice_token". The init block restores a saved token in
 * the background. refreshIfNeeded returns the cached token unless it is within 120 seconds of
 * expiry. Otherwise it issues a new token, reads the expiry from the JWT, then persists and caches
 * it.
 */
package ai.inflection.pi.speech

import ai.inflection.pi.speech.networking.VoiceTokenResponse
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import api.VoiceTokenApi
import com.auth0.android.jwt.JWT
import com.skydoves.sandwich.getOrThrow
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogTag
import retrofit2.Retrofit

class VoiceTokenManager(
    retrofit: Retrofit,
    private val sharedPreferences: SharedPreferences,
    private val moshi: Moshi
) {
    private val tokenApi = retrofit.create(VoiceTokenApi::class.java)
    internal var cachedToken: VoiceToken? = null

    init {
        // The load is launched and not awaited, so a refreshIfNeeded that runs first sees null and
        // fetches a new token.
        CoroutineScope(Dispatchers.IO).launch {
            val savedToken = sharedPreferences.getString("voice_token", null)

            if (!savedToken.isNullOrBlank()) {
                Log.d(LogTag.of(this), "Saved token found")
                cachedToken = moshi.adapter(VoiceToken::class.java).fromJson(savedToken)
            }
        }
    }

    suspend fun refreshIfNeeded(): VoiceToken {
        cachedToken?.let {
            val now = System.currentTimeMillis() / 1000

            // Both sides are in epoch seconds. With expiresAt 1000, now 879 gives 999 < 1000 and
            // the cached token is reused; now 880 gives 1000, which forces a refresh.
            if (now + 120L < it.expiresAt) {
                Log.d(LogTag.of(this), "azure token is valid:(${it.expiresAt - now}s until expiration)")
                return it
            }
        }

        Log.d(LogTag.of(this), "refreshing azure token")
        // getOrThrow throws on a failed response, leaving the cached token unchanged.
        val response: VoiceTokenResponse = tokenApi.issueToken().getOrThrow()
        // A token with no expiry claim is rejected, because the expiry check above depends on it.
        val expiry = JWT(response.token).expiresAt
            ?: throw IllegalArgumentException(
                "unable to extract expire time from token: ${response.token}"
            )

        // Milliseconds are divided by 1000 to match the seconds used in the validity check.
        val newToken = VoiceToken(
            expiresAt = expiry.time / 1000,
            region = response.region,
            jwt = response.token
        )
        val tokenJson = moshi.adapter(VoiceToken::class.java).toJson(newToken)

        sharedPreferences.edit {
            putString("voice_token", tokenJson)
        }
        // The token is persisted before it is cached, so the saved copy and the in-memory copy
        // match after a successful refresh.
        cachedToken = newToken
        return newToken
    }
}
