/*
 * Base application that owns the dependency component and injects the PiApplication subclass. The
 * supplier below builds the component from a fixed set of new module instances. onCreate injects
 * fields at most once per instance, between the two app-start metric calls and before
 * super.onCreate.
 */
package ai.inflection.pi;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import io.sentry.android.core.performance.AppStartMetrics;

public abstract class InjectableApplication extends Application implements GeneratedComponentManager<Object> {
    public boolean injected = false;
    /**
     * ApplicationComponentManager calls this supplier when generatedComponent first needs the
     * component and keeps the result, so these modules are created once per application.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public final AppComponentImpl get() {
            ApplicationContextModule contextModule = new ApplicationContextModule(InjectableApplication.this);
            di.AppModule appModule = new di.AppModule();
            di.NetworkModule networkModule = new di.NetworkModule();
            di.MiscModule miscModule = new di.MiscModule();
            di.StorageModule storageModule = new di.StorageModule();
            di.AnalyticsModule analyticsModule = new di.AnalyticsModule();
            auth.AuthModule authModule = new auth.AuthModule();
            return new AppComponentImpl(contextModule, appModule, networkModule, miscModule, storageModule, analyticsModule, authModule);
        }
    });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override // android.app.Application, android.content.ContextWrapper
    public void onCreate() {
        // Records the start of Application.onCreate (once), as early in onCreate as possible.
        AppStartMetrics.onApplicationCreate(this);
        // The flag keeps a repeated onCreate call from injecting twice. The casts fail with
        // ClassCastException unless this is a PiApplication and the component implements
        // PiApplicationInjector.
        if (!injected) {
            injected = true;
            ((PiApplicationInjector) generatedComponent()).injectPiApplication((PiApplication) this);
        }
        super.onCreate();
        AppStartMetrics.onApplicationPostCreate(this);
    }
}
