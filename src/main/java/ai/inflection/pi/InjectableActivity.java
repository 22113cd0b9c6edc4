package ai.inflection.pi;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.L_2;

/**
 * Base class for the activity. It creates its component manager lazily and supplies the view model
 * factory from e.
 */
public abstract class InjectableActivity extends ComponentActivity implements a6.b_2 {
    /**
     * Volatile is needed for the double-checked lazy creation in c. Without it, another thread
     * could see a partly built manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        u(new MainActivityInjector(this));
    }

    @Override // a6.b_2
    public final Object c() {
        // Double-checked locking creates the manager at most once, even when c is called from
        // several threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.c();
    }

    @Override // androidx.activity.ComponentActivity
    public final L_2.b_2 e() {
        L_2.b_2 defaultFactory = super.e();
        // The view model keys and component builder come from the application's X5.a_2 entry
        // point.
        X5.b_2 internalFactory = T5.a_2.a(this, X5.a_2.class).a();
        // Throws NullPointerException at once if super.e() returned null.
        defaultFactory.getClass();
        E4.e_2 componentBuilder = internalFactory.b;
        com.google.common.collect.w_2 keySet = internalFactory.a;
        return new X5.d_2(keySet, defaultFactory, componentBuilder);
    }
}
