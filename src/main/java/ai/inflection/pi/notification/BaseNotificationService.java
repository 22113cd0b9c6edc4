/*
 * Lazily creates one component manager per service, using double-checked locking on the volatile
 * field. It then injects the service through that manager once, in onCreate, before the parent's
 * onCreate runs. The cast in onCreate requires the instance to be a FirebaseNotificationService,
 * or it throws ClassCastException.
 */
package ai.inflection.pi.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseNotificationService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager _componentManager;
    public final Object _componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (_componentManager == null) {
            synchronized (_componentLock) {
                if (_componentManager == null) {
                    _componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return _componentManager.generatedComponent();
    }

    @Override // android.app.Service
    public final void onCreate() {
        if (!injected) {
            // The flag is set before injecting, so a repeated onCreate call skips injection.
            injected = true;
            ((NotificationServiceInjector) generatedComponent()).inject((FirebaseNotificationService) this);
        }
        super.onCreate();
    }
}
