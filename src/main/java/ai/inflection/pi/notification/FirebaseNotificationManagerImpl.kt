package ai.inflection.pi.notification

import ai.inflection.pi.notification.networking.TokenDeletionRequest
import ai.inflection.pi.notification.networking.TokenRegistrationRequest
import com.google.firebase.messaging.FirebaseMessaging
import dagger.Lazy
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import p.NotificationClient

internal class FirebaseNotificationManagerImpl(
    private val notificationClient: NotificationClient,
    /** Started on first use, inside the calls' error handling. */
    private val firebaseMessaging: Lazy<FirebaseMessaging>,
    ioDispatcher: CoroutineDispatcher
) : FirebaseNotificationManager {
    private val scope = CoroutineScope(ioDispatcher)

    /**
     * The token jobs run one at a time in the order they are asked for (the lock is fair and is
     * queued for before the caller returns), so a "push on" followed by "off" ends with the token
     * removed.
     */
    private val order = Mutex()

    private fun launchInOrder(job: suspend () -> Unit) =
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            order.withLock {
                try {
                    job()
                } catch (e: Exception) {
                    SentryLogcatAdapter.d(TAG, "Failed to update Firebase token", e)
                }
            }
        }

    override fun saveFirebaseToken(token: String) {
        launchInOrder {
            notificationClient.registerToken(TokenRegistrationRequest(token = token))
        }
    }

    /** Push on: the current token is registered on the server; off: it is removed there. */
    override fun setPushEnabled(pushEnabled: Boolean) {
        launchInOrder {
            if (pushEnabled) {
                fetchToken()?.let { notificationClient.registerToken(TokenRegistrationRequest(token = it)) }
            } else {
                deleteServerToken()
            }
        }
    }

    /** Drops the token (on the server first, then in Firebase) and registers the new one. */
    override fun deleteFirebaseToken() {
        launchInOrder {
            try {
                // Runs before the local delete: once Firebase drops its token, fetchToken would
                // return a new one, so the server could no longer be told which token to remove.
                deleteServerToken()
                firebaseMessaging.get().deleteToken().await()
                // Fetches and registers the new token in its own coroutine, so failures there are
                // not caught by the catch below.
                setPushEnabled(true)
            } catch (e: Exception) {
                SentryLogcatAdapter.d(TAG, "Failed to refresh/delete Firebase token", e)
            }
        }
    }

    private suspend fun deleteServerToken() {
        try {
            // With no token, server deletion is skipped. Errors are caught here, so the local
            // delete still proceeds.
            val token = fetchToken() ?: return
            notificationClient.deleteToken(TokenDeletionRequest(token))
        } catch (e: Exception) {
            SentryLogcatAdapter.d(TAG, "Failed to delete Firebase token", e)
        }
    }

    /**
     * Returns null instead of throwing, so callers can skip registration.
     */
    suspend fun fetchToken(): String? {
        val token = try {
            firebaseMessaging.get().token.await()
        } catch (e: Exception) {
            SentryLogcatAdapter.d(
                TAG, "Failed to get Firebase token", e
            )
            null
        }
        return token
    }

    private companion object {
        const val TAG = "FirebaseNotificationManagerImpl"
    }
}
