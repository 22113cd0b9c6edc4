/*
 * Listener that field-injects its MainActivity through the activity's component once the context
 * becomes available.
 */
package ai.inflection.pi;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Runs field injection for MainActivity once. It is handed to addOnContextAvailableListener from
 * the InjectableActivity constructor.
 */
public final class MainActivityInjector implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public MainActivityInjector(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity injectableActivity = this.activity;
        // The flag lives on the activity, so later context callbacks skip injection. The cast
        // fails unless the activity is a MainActivity.
        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            ((MainActivityInjector2) injectableActivity.generatedComponent()).injectMainActivity((MainActivity) injectableActivity);
        }
    }
}
