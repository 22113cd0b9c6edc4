/*
 * Provides Firebase singletons: the default Remote Config, and Messaging once a default
 * FirebaseApp exists, which provideFirebaseMessaging creates first, from the build's resources or
 * else from fixed options.
 */
package di

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AppModule {
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /** Firebase starts from the build's google-services values; without them, from placeholders. */
    fun provideFirebaseMessaging(context: Context): FirebaseMessaging {
        // initializeApp(context) runs only when no app exists yet; the fixed-options fallback runs
        // only when that call returns null.
        if (FirebaseApp.getApps(context).isEmpty() && FirebaseApp.initializeApp(context) == null) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1")
                    .setApiKey("placeholder")
                    .setProjectId("placeholder")
                    .setGcmSenderId("1")
                    .build(),
            )
        }
        return FirebaseMessaging.getInstance()
    }
}
