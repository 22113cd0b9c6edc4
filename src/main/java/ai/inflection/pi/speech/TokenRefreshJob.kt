/*
 * Keeps the recognizer's authorization token fresh by polling every five seconds, after a first
 * five-second wait, until the scope is cancelled or the owner stops.
 */
package ai.inflection.pi.speech

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.LogTag

internal class TokenRefreshJob(
    private val owner: AzureSpeechRecognizer
) {
    suspend fun run(scope: CoroutineScope) {
        if (!scope.isActive || owner.state == RecognizerState.STOPPED) return

        delay(5_000L)

        while (true) {
            if (!scope.isActive) break
            if (owner.state == RecognizerState.STOPPED) break

            val now = System.currentTimeMillis() / 1_000L
            val token = owner.tokenManager.cachedToken
            val refreshBeforeSeconds = 120L

            // Refreshes when no token is cached or it expires within 120 seconds; e.g. now 1000
            // and expiresAt 1100 give 1120 >= 1100, so it refreshes.
            if (token == null || now + refreshBeforeSeconds >= token.expiresAt) {
                Log.d(LogTag.of(scope), "refresh azure token from token refresh job")
                val updated = owner.tokenManager.refreshIfNeeded()
                owner.recognizer?.setAuthorizationToken(updated.jwt)
            }

            // Checked again after the refresh call so a stop during it ends the loop without
            // another wait.
            if (!scope.isActive || owner.state == RecognizerState.STOPPED) break
            delay(5_000L)
        }
    }
}
