package ai.inflection.pi;

/**
 * Runs field injection for MainActivity once. It is handed to u from the InjectableActivity
 * constructor.
 */
public final class MainActivityInjector implements G.b_2 {
    public final InjectableActivity activity;

    public MainActivityInjector(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }

    @Override // G.b_2
    public final void a() {
        InjectableActivity injectableActivity = this.activity;
        // The injected flag makes repeat calls do nothing. Casts fail unless the activity is a
        // MainActivity.
        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            ((MainActivityGeneratedInjector) injectableActivity.c()).injectMainActivity((MainActivity) injectableActivity);
        }
    }
}
