/*
 * Declares the single injection entry point that BaseNotificationService calls from onCreate.
 */
package ai.inflection.pi.notification;

public interface NotificationServiceInjector {
    void inject(FirebaseNotificationService firebaseNotificationService);
}
