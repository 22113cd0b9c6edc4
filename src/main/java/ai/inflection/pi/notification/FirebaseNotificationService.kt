package ai.inflection.pi.notification

import ai.inflection.pi.MainActivity

import android.Manifest
import android.content.Intent
import android.app.PendingIntent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Push Notifications with FirebaseMessaging
 */
@AndroidEntryPoint
class FirebaseNotificationService : BaseNotificationService() {

    @Inject lateinit var firebaseNotificationManager: FirebaseNotificationManager
    @Inject lateinit var firebasePushNotificationManager: FirebasePushNotificationManager

    /**
     * Called when message is received.
     *
     * The title and body if not null is used to display notification.
     *
     * @param remoteMessage Object wrapping the message sent from FCM.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Get data object
        val data: Map<String, String> = remoteMessage.data
        // Data payload fields win over the notification payload, and title and body fall back
        // independently.
        var title = data["title"]
        var body = data["body"]
        val link = data["destination"] // link to be opened when notification is clicked

        // Get notification object
        val notification = remoteMessage.notification

        // If data object does not have titles, get from notification object
        // If still not found, use defaults
        if (title == null) {
            title = notification?.title ?: "Notification"
        }
        if (body == null) {
            body = notification?.body ?: ""
        }

        // Create intent to open the activity and deep link
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP removes activities above an existing MainActivity, so the tap returns to it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Without a destination the intent carries no data and simply opens the app.
        link?.let { intent.data = Uri.parse(it) }
        // Request code is always 0, so intents equal apart from extras share one PendingIntent,
        // refreshed by FLAG_UPDATE_CURRENT.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val channelId = firebasePushNotificationManager.channelId
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(firebasePushNotificationManager.smallIcon)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        val notificationManager = NotificationManagerCompat.from(this)

        // Only display the notification if user has enabled
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) !=
            PackageManager.PERMISSION_GRANTED
        )
            // Without the permission the message is dropped silently after the notification is
            // built.
            return

        // Generate a unique notification ID based on a timestamp
        val timestampNotificationId = System.currentTimeMillis().toInt()

        // The millisecond timestamp is truncated to 32 bits, so IDs may be negative, and two
        // messages in the same millisecond replace each other.
        notificationManager.notify(timestampNotificationId, builder)
    }

    /**
     * Called if InstanceID token is updated.
     *
     * @param token : String containing the token for the application.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Every refreshed token is handed to the manager for storage.
        this.firebaseNotificationManager.saveFirebaseToken(token)
    }
}
