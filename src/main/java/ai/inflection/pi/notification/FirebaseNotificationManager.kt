/*
 * Contract for saving or deleting the Firebase token and switching push delivery on or off.
 */
package ai.inflection.pi.notification

interface FirebaseNotificationManager {
    fun deleteFirebaseToken()

    fun setPushEnabled(pushEnabled: Boolean)

    fun saveFirebaseToken(token: String)
}
