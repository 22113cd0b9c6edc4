package ai.inflection.pi;

import android.app.Application;
import android.os.SystemClock;

/**
 * Base class for the application. It owns the AppComponentImpl through a component manager created
 * with the instance.
 */
public abstract class InjectableApplication extends Application implements a6.b_2 {
    public boolean injected = false;
    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new Object() {
        // Creates each module with new on every call. The component is given this application for
        // its context.
        public final AppComponentImpl createComponent() {
            Y5.a_2 contextModule = new Y5.a_2(InjectableApplication.this);
            di.AppModule appModule = new di.AppModule();
            di.NetworkModule networkModule = new di.NetworkModule();
            di.MiscModule miscModule = new di.MiscModule();
            di.StorageModule storageModule = new di.StorageModule();
            di.AnalyticsModule analyticsModule = new di.AnalyticsModule();
            auth.AuthModule authModule = new auth.AuthModule();
            return new AppComponentImpl(contextModule, appModule, networkModule, miscModule, storageModule, analyticsModule, authModule);
        }
    });

    @Override // a6.b_2
    public final Object c() {
        return componentManager.c();
    }

    @Override // android.app.Application, android.content.ContextWrapper
    public void onCreate() {
        // Assigned but never read.
        io.sentry.android.core.performance.e_2 staticInstance = io.sentry.android.core.performance.e_2.C;
        // Uptime is read before the startup data is fetched, so the recorded value comes as early
        // in onCreate as possible.
        long uptimeMillis = SystemClock.uptimeMillis();
        io.sentry.android.core.performance.e_2 startupData = io.sentry.android.core.performance.e_2.b();
        io.sentry.android.core.performance.f_2 timeSpan = startupData.i;
        // Record the start time only once
        if (timeSpan.d == 0L) {
            timeSpan.l(uptimeMillis);
            startupData.g(this);
        }
        // Injection runs before super.onCreate, so fields are set by the time the superclass runs.
        // It works only when this is a PiApplication.
        if (!injected) {
            injected = true;
            ((InjectableApplicationInjector) componentManager.c()).injectPiApplication((PiApplication) this);
        }
        super.onCreate();
        // Runs after super.onCreate has finished.
        io.sentry.android.core.performance.e_2.c(this);
    }
}
