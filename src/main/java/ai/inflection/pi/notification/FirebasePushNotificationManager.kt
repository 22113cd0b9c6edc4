package ai.inflection.pi.notification

import ai.inflection.pi.R
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

/** The channel push notifications are posted on (created here) and their small icon. */
class FirebasePushNotificationManager(context: Context) {
    val channelId: String = "push_notifications"

    @DrawableRes
    val smallIcon: Int = R.drawable.pi_logo

    init {
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName("Notifications")
                .build(),
        )
    }
}
