package ai.inflection.pi.notification;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class BaseNotificationService extends FirebaseMessagingService implements a6.b_2 {
    public volatile dagger.hilt.android.internal.managers.e_2 _componentManager;
    public final Object _componentLock = new Object();
    public boolean injected = false;

    @Override // a6.b_2
    public final Object c() {
        // This is double-checked locking. The volatile field makes the unlocked read see a fully
        // built manager, and the lock ensures only one manager is ever created.
        if (_componentManager == null) {
            synchronized (_componentLock) {
                if (_componentManager == null) {
                    _componentManager = new dagger.hilt.android.internal.managers.e_2(this);
                }
            }
        }
        return _componentManager.c();
    }

    @Override // android.app.Service
    public final void onCreate() {
        // Injection runs at most once per instance and before super.onCreate. The cast fails
        // unless this object is a FirebaseNotificationService.
        if (!injected) {
            injected = true;
            ((NotificationServiceInjector) c()).inject((FirebaseNotificationService) this);
        }
        super.onCreate();
    }
}
