/*
 * Builds the app's object graph and hands its objects to the Android entry points: the
 * application, MainActivity, view models and the push notification service. The constructor only
 * stores provider lambdas, and the first get() of a binding builds it together with whatever its
 * lambda reads. The nested builders create the retained, activity, view model and service
 * components, and each of them keeps a reference to this component and reads its providers. Every
 * scope therefore receives the same cached instances. The InitializerEntryPoint methods give
 * startup code keys, the environment and analytics objects drawn from the same graph.
 */
package ai.inflection.pi;

import ai.inflection.pi.analytics.AnalyticsBus;
import ai.inflection.pi.analytics.AnalyticsPlausibleImpl;
import ai.inflection.pi.analytics.AnalyticsSink;
import ai.inflection.pi.analytics.EventsTracking;
import ai.inflection.pi.analytics.EventsTrackingImpl;
import ai.inflection.pi.analytics.PostHogWrapperImpl;
import ai.inflection.pi.audio.AudioPlayer;
import ai.inflection.pi.audio.AudioPlayerExoImpl;
import ai.inflection.pi.audio.segment.AudioSegmentManagerImpl;
import ai.inflection.pi.discover.data.DiscoverRepository;
import ai.inflection.pi.discover.data.DiscoverRepositoryImpl;
import ai.inflection.pi.discover.data.networking.TopicFetcherImpl;
import ai.inflection.pi.discover.data.networking.TopicService;
import ai.inflection.pi.initializer.AttributionListener;
import ai.inflection.pi.library.networking.api.ServiceWrapper;
import ai.inflection.pi.login.LoginConfig;
import ai.inflection.pi.login.landing.LoginClientHolder;
import ai.inflection.pi.messaging.MessageHistoryProvider;
import ai.inflection.pi.messaging.MessageHistoryProviderImpl;
import ai.inflection.pi.notification.FirebaseNotificationManager;
import ai.inflection.pi.notification.FirebaseNotificationManagerImpl;
import ai.inflection.pi.notification.FirebaseNotificationService;
import ai.inflection.pi.notification.FirebasePushNotificationManager;
import ai.inflection.pi.notification.NotificationServiceInjector;
import ai.inflection.pi.permission.PermissionRequestStore;
import ai.inflection.pi.permission.PermissionRequestStorePrefs;
import ai.inflection.pi.profile.manageHistory.model.ManageHistory;
import ai.inflection.pi.profile.manageHistory.model.ManageHistoryImpl;
import ai.inflection.pi.profile.mystuff.view.model.Shopping;
import ai.inflection.pi.profile.mystuff.view.model.ShoppingImpl;
import ai.inflection.pi.remoteconfig.DefaultRemoteConfigStore;
import ai.inflection.pi.root.RootStateStream;
import ai.inflection.pi.settings.DefaultUserSettingsManager;
import ai.inflection.pi.sidemenu.model.ConversationApi;
import ai.inflection.pi.sidemenu.model.SideMenu;
import ai.inflection.pi.sidemenu.model.SideMenuImpl;
import ai.inflection.pi.speech.AzureSpeechToText;
import ai.inflection.pi.speech.VoiceTokenManager;
import ai.inflection.pi.speech.recorder.VoiceRecorderImpl;
import ai.inflection.pi.sse.MessageSSEManagerImpl;
import ai.inflection.pi.user.UserSessionManager;
import ai.inflection.pi.user.UserSessionManagerImpl;
import ai.inflection.pi.voicecall.VoiceCallManager;
import ai.inflection.pi.voicecall.VoiceCallManagerImpl;
import ai.inflection.pi.voicecall.visualizer.VisualizerOrchestrator;
import activityresult.ActivityResultStream;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.lifecycle.SavedStateHandle;
import api.UserIdClient;
import app.api.SessionApi;
import auth.AuthenticationTokenStorage;
import com.appsflyer.AppsFlyerConversionListener;
import com.facebook.login.LoginManager;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.moshi.Moshi;
import connectivity.NetworkConnectivityStream;
import conversation.ConversationManager;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import java.util.Collections;
import java.util.Set;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import loginprompt.LoginPromptManager;
import okhttp3.OkHttpClient;
import profile.ProfileClient;
import remoteconfig.RemoteConfigStore;
import resources.StringResourceProvider;
import retrofit2.Retrofit;

/**
 * The singleton component, written by hand in the shape of Hilt's generated SingletonC. Its
 * nested classes are the activity-retained, activity, view model (ViewModelFactory) and service
 * components. Every binding is a singleton (DoubleCheck), built on first use.
 */
public final class AppComponentImpl extends PiBaseComponentHost
        implements MainActivityInjector2, di.InitializerEntryPoint {
    public final ApplicationContextModule contextModule;
    /** The application context, from contextModule. */
    public final Context context;
    /**
     * Supplies the main dispatcher that the audio player and the voice call manager receive when
     * they are built.
     */
    public final di.MiscModule miscModule;

    /**
     * One SharedPreferences instance, read by the settings manager and the voice token manager.
     */
    public final Provider<SharedPreferences> sharedPreferences;
    public final Provider<CookiePersistor> cookiePersistor;
    /**
     * Built on the same CookiePersistor instance as tokenStorage and userSessionManager, so all
     * three work with one cookie store. Retrofit, the topic fetcher and every SSE manager share
     * this client.
     */
    public final Provider<OkHttpClient> okHttpClient;
    public final Provider<Moshi> moshi;
    /**
     * Every API interface below is created from this one Retrofit, so all of them go through
     * okHttpClient and the shared Moshi.
     */
    public final Provider<Retrofit> retrofitClient;
    public final Provider<EventsTracking> eventsTracking;
    public final Provider<NetworkConnectivityStream> networkConnectivityStream;
    public final Provider<AnalyticsSink> analyticsSink;
    public final Provider<DefaultUserSettingsManager> userSettingsManager;
    public final Provider<RemoteConfigStore> remoteConfigStore;
    public final Provider<RootStateStream> rootStateStream;
    public final Provider<AuthenticationTokenStorage> tokenStorage;
    public final Provider<LoginPromptManager> loginPromptManager;
    public final Provider<ConversationManager> conversationManager;
    public final Provider<MessageHistoryProvider> messageHistoryProvider;
    public final Provider<PermissionRequestStore> permissionRequestStore;
    public final Provider<LoginConfig> loginConfig;
    public final Provider<LoginClientHolder> loginClientHolder;
    public final Provider<SignInClient> googleAuthApi;
    public final Provider<LoginManager> facebookLogin;
    /**
     * Holds the FirebaseRemoteConfig that appModule provides.
     */
    public final Provider<FirebaseRemoteConfig> appUpdateManager;
    /**
     * The one ActivityResultStream of this component, and injectMainActivity hands this instance
     * to the activity. Its buffer holds 16 events and drops the oldest when full, so emit's
     * tryEmit never waits.
     */
    public final Provider<ActivityResultStream> localStore;
    public final Provider<StringResourceProvider> appPreferences;
    public final Provider<ProfileClient> userApi;
    public final Provider<SessionApi> authService;
    public final Provider<ManageHistory> manageHistory;
    public final Provider<Shopping> myStuffRepository;
    public final Provider<SideMenu> sideMenuRepository;
    public final Provider<DiscoverRepository> discoverRepository;
    public final Provider<AudioPlayer> audioPlayer;
    public final Provider<MessageSSEManagerImpl> sseManager;
    public final Provider<VoiceCallManager> voiceCallRepository;
    public final Provider<VisualizerOrchestrator> voiceVisualizer;
    public final Provider<FirebaseMessaging> firebaseMessaging;
    public final Provider<FirebaseNotificationManager> firebaseNotificationManager;
    public final Provider<FirebasePushNotificationManager> firebasePushNotificationManager;
    public final Provider<UserSessionManager> userSessionManager;
    /**
     * One AnalyticsBus: the object userIdProvider() returns and the one passed to every
     * AttributionListener.
     */
    public final Provider<AnalyticsBus> userIdProvider;

    /**
     * Kept after construction because the entry point methods read the key, environment and build
     * type from it on every call.
     */
    private final di.AnalyticsModule analyticsModule;

    /**
     * Apart from the context and the ServerUrl setup, no binding is created here. Example: the
     * first userSessionManager.get() builds cookiePersistor, then retrofitClient (through
     * okHttpClient and moshi) for userSettingsManager. It also builds sharedPreferences,
     * eventsTracking, tokenStorage, userApi, loginPromptManager and firebaseNotificationManager.
     * facebookLogin and googleAuthApi stay unbuilt behind their Lazy.
     */
    public AppComponentImpl(ApplicationContextModule contextModule, di.AppModule appModule,
            di.NetworkModule networkModule, di.MiscModule miscModule, di.StorageModule storageModule,
            di.AnalyticsModule analyticsModule, auth.AuthModule authModule) {
        this.contextModule = contextModule;
        this.context = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
        this.miscModule = miscModule;
        this.analyticsModule = analyticsModule;
        // Called before any provider exists, so every binding and postHogHost() run after this
        // init.
        di.ServerUrl.INSTANCE.init(context);
        // Read once here, and every binding below that takes a dispatcher for background work
        // receives this same IO dispatcher.
        CoroutineDispatcher io = Dispatchers.getIO();

        // Each lambda reads only providers assigned above it. Java rejects a lambda that reads a
        // final field which is not yet assigned at that point in the constructor, so a dependency
        // must stay above its users.
        sharedPreferences = single(() -> storageModule.provideSharedPreferences(context));
        cookiePersistor = single(() -> networkModule.provideCookiePersistor(context));
        okHttpClient = single(() -> networkModule.provideOkHttpClient(cookiePersistor.get()));
        moshi = single(networkModule::provideMoshi);
        // Retrofit gets the cached client and Moshi, so building it a second time is impossible
        // once single() has cached it.
        retrofitClient = single(() -> networkModule.provideRetrofit(okHttpClient.get(), moshi.get()));
        eventsTracking = single(EventsTrackingImpl::new);
        networkConnectivityStream = single(() -> new NetworkConnectivityStream(context));
        analyticsSink = single(() -> new AnalyticsPlausibleImpl(retrofitClient.get(), networkConnectivityStream.get()));
        userSettingsManager = single(() -> new DefaultUserSettingsManager(retrofitClient.get(), sharedPreferences.get(), eventsTracking.get()));
        remoteConfigStore = single(() -> new DefaultRemoteConfigStore(context));
        rootStateStream = single(RootStateStream::new);
        tokenStorage = single(() -> new AuthenticationTokenStorage(context, cookiePersistor.get()));
        loginPromptManager = single(() -> new LoginPromptManager(tokenStorage.get()));
        conversationManager = single(ConversationManager::new);
        messageHistoryProvider = single(() -> new MessageHistoryProviderImpl(retrofitClient.get()));
        permissionRequestStore = single(() -> new PermissionRequestStorePrefs(context));
        loginConfig = single(LoginConfig::new);
        // The Retrofit LoginClient is wrapped with the context in a ServiceWrapper before the
        // holder receives it.
        loginClientHolder = single(() -> new LoginClientHolder(new ServiceWrapper<>(retrofitClient.get().create(api.LoginClient.class), context)));
        googleAuthApi = single(() -> authModule.provideSignInClient(context));
        facebookLogin = single(() -> authModule.provideLoginManager(context));
        appUpdateManager = single(appModule::provideFirebaseRemoteConfig);
        localStore = single(ActivityResultStream::new);
        appPreferences = single(() -> new StringResourceProvider(context));
        userApi = single(() -> retrofitClient.get().create(ProfileClient.class));
        authService = single(() -> retrofitClient.get().create(SessionApi.class));
        // Each create() call makes a separate service object, and single() keeps one per binding,
        // built with the shared IO dispatcher.
        manageHistory = single(() -> new ManageHistoryImpl(context, io, retrofitClient.get().create(network.DownloadClient.class)));
        myStuffRepository = single(() -> new ShoppingImpl(context, io, retrofitClient.get().create(network.ShoppingClient.class)));
        sideMenuRepository = single(() -> new SideMenuImpl(context, io, retrofitClient.get().create(ConversationApi.class)));
        // The topic fetcher is built here rather than as its own binding, so it lives only inside
        // this repository. It reuses the shared OkHttp client, analytics and Moshi.
        discoverRepository = single(() -> new DiscoverRepositoryImpl(
                new TopicFetcherImpl(okHttpClient.get(), eventsTracking.get(), moshi.get()), io,
                retrofitClient.get().create(TopicService.class)));
        audioPlayer = single(() -> new AudioPlayerExoImpl(context, tokenStorage.get(), miscModule.provideMainDispatcher()));
        // Not wrapped in single(), so nothing is cached. Each get() constructs a manager on the
        // shared client and Moshi and sets its eventsAnalytics field before returning it, so no
        // caller receives one without analytics set.
        sseManager = () -> {
            MessageSSEManagerImpl manager = new MessageSSEManagerImpl(okHttpClient.get(), moshi.get());
            manager.eventsAnalytics = eventsTracking.get();
            return manager;
        };
        // One recorder is built and passed both to the speech-to-text and to the call manager, so
        // both drive the same recorder. The call manager also takes its own SSE manager from
        // sseManager, separate from any chat's.
        voiceCallRepository = single(() -> {
            VoiceRecorderImpl recorder = new VoiceRecorderImpl(context, eventsTracking.get());
            AzureSpeechToText speechToText = new AzureSpeechToText(
                    new VoiceTokenManager(retrofitClient.get(), sharedPreferences.get(), moshi.get()), recorder, eventsTracking.get());
            return new VoiceCallManagerImpl(speechToText, sseManager.get(), audioPlayer.get(), userSettingsManager.get(),
                    messageHistoryProvider.get(), new AudioSegmentManagerImpl(context, remoteConfigStore.get(),
                    new ai.inflection.pi.audio.segment.SegmentUploaderImpl(retrofitClient.get())), recorder,
                    io, miscModule.provideMainDispatcher(), eventsTracking.get(), conversationManager.get());
        });
        voiceVisualizer = single(VisualizerOrchestrator::new);
        firebaseMessaging = single(() -> appModule.provideFirebaseMessaging(context));
        // DoubleCheck.lazy holds off building FirebaseMessaging until the manager first asks for
        // it. Because firebaseMessaging is itself cached, that Lazy yields the same instance as
        // any other get().
        firebaseNotificationManager = single(() -> new FirebaseNotificationManagerImpl(
                retrofitClient.get().create(p.NotificationClient.class), DoubleCheck.lazy(firebaseMessaging), io));
        firebasePushNotificationManager = single(() -> new FirebasePushNotificationManager(context));
        // The two login clients are passed as Lazy, so building the session manager builds neither
        // of them. Each is created the first time its Lazy is read.
        userSessionManager = single(() -> new UserSessionManagerImpl(DoubleCheck.lazy(facebookLogin), DoubleCheck.lazy(googleAuthApi),
                cookiePersistor.get(), userSettingsManager.get(), tokenStorage.get(), userApi.get(), loginPromptManager.get(),
                firebaseNotificationManager.get(), io));
        userIdProvider = single(AnalyticsBus::new);
    }

    /**
     * DoubleCheck caches the first result under a lock, so concurrent first calls still end up
     * sharing one instance.
     */
    private static <T> Provider<T> single(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    /** A new SSE manager for each user of one (a chat, the voice call), so that each handles its own streams alone. */
    public static MessageSSEManagerImpl getSseManager(AppComponentImpl component) {
        return component.sseManager.get();
    }

    @Override
    public void injectPiApplication(PiApplication piApplication) {
        // The first call builds the whole session graph described at the constructor, on the
        // caller's thread.
        piApplication.setUserSessionManager(userSessionManager.get());
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        // Both values come from cached providers, so a recreated MainActivity receives the same
        // analytics object and result stream as the one before it.
        mainActivity.setEventsAnalytics(eventsTracking.get());
        mainActivity.setActivityResultStream(localStore.get());
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set supplies no value for this flag.
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new builder on each call. Each build() creates a retained component with its own
        // lifecycle but reading this component's cached bindings.
        return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceCBuilder(this);
    }

    // di.InitializerEntryPoint

    @Override
    public String appsFlyerDevKey() {
        return analyticsModule.provideSdkKey();
    }

    @Override
    public config.Environment environment() {
        return analyticsModule.provideEnvironment();
    }

    @Override
    public AppsFlyerConversionListener appsFlyerConversionListener() {
        // A new listener on each call, with a new PostHogWrapperImpl, but sharing the IO
        // dispatcher and the one AnalyticsBus.
        return new AttributionListener(ioDispatcher(), new PostHogWrapperImpl(), userIdProvider.get());
    }

    @Override
    public String sentryDsn() {
        return analyticsModule.provideSdkKey();
    }

    @Override
    public String sentryBuildType() {
        return analyticsModule.provideBuildType();
    }

    @Override
    public CoroutineDispatcher ioDispatcher() {
        // Dispatchers.IO is a single shared dispatcher, so this is the same one the bindings
        // received as io.
        return Dispatchers.getIO();
    }

    @Override
    public UserIdClient userIdClient() {
        // Not cached: each call creates a new Retrofit service object on the shared client.
        return retrofitClient.get().create(UserIdClient.class);
    }

    @Override
    public AnalyticsBus userIdProvider() {
        return userIdProvider.get();
    }

    @Override
    public String postHogApiKey() {
        return analyticsModule.provideSdkKey();
    }

    @Override
    public String postHogHost() {
        return di.ServerUrl.INSTANCE.getBaseUrl();
    }

    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl singletonC;

        ActivityRetainedCBuilder(AppComponentImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            return this;
        }

        @Override
        public ActivityRetainedCImpl build() {
            return new ActivityRetainedCImpl(singletonC);
        }
    }

    /** Lives as long as the activity's view models (across configuration changes). */
    public static final class ActivityRetainedCImpl extends PiBaseActivity {
        private final AppComponentImpl singletonC;
        /**
         * One lifecycle per retained component, returned to the framework as that component's
         * retained lifecycle.
         */
        private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        ActivityRetainedCImpl(AppComponentImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder per call, tied to this retained component, so every activity component
            // built from it shares the same retained parent.
            return new ActivityCBuilder(singletonC, this);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }
    }

    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final AppComponentImpl singletonC;
        private final ActivityRetainedCImpl retainedC;

        ActivityCBuilder(AppComponentImpl singletonC, ActivityRetainedCImpl retainedC) {
            this.singletonC = singletonC;
            this.retainedC = retainedC;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            return this;
        }

        @Override
        public ActivityCImpl build() {
            return new ActivityCImpl(singletonC, retainedC);
        }
    }

    /** Injects MainActivity and hands the view model keys and builder to Hilt's view model factory. */
    public static final class ActivityCImpl implements ActivityComponent, MainActivityInjector2,
            DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            GeneratedComponent {
        private final AppComponentImpl singletonC;
        private final ActivityRetainedCImpl retainedC;

        ActivityCImpl(AppComponentImpl singletonC, ActivityRetainedCImpl retainedC) {
            this.singletonC = singletonC;
            this.retainedC = retainedC;
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            // Delegates to the singleton component, so injecting through an activity component
            // gives the same instances as the application-level injector.
            singletonC.injectMainActivity(mainActivity);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Pairs the view model keys with a fresh view model builder. Computing the keys builds
            // a throwaway ViewModelFactory each time this runs.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
        }

        /** The names of the view models ViewModelFactory builds (its map's keys; its providers build nothing until asked). */
        @Override
        public Set<String> getViewModelKeys() {
            return new ViewModelFactory(singletonC, retainedC, null).getHiltViewModelMap().keySet();
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(singletonC, retainedC);
        }
    }

    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final AppComponentImpl singletonC;
        private final ActivityRetainedCImpl retainedC;
        /**
         * Stays null until savedStateHandle() is called. build() passes whatever is stored, so a
         * build without that call hands ViewModelFactory a null handle.
         */
        private SavedStateHandle savedStateHandle;

        ViewModelCBuilder(AppComponentImpl singletonC, ActivityRetainedCImpl retainedC) {
            this.singletonC = singletonC;
            this.retainedC = retainedC;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            // The lifecycle is not kept, and ViewModelFactory receives only the two components and
            // the handle.
            return this;
        }

        @Override
        public ViewModelFactory build() {
            // Each build gives a new factory over the same singleton and retained components.
            return new ViewModelFactory(singletonC, retainedC, savedStateHandle);
        }
    }

    private static final class ServiceCBuilder implements ServiceComponentBuilder {
        private final AppComponentImpl singletonC;

        ServiceCBuilder(AppComponentImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            // The service is not stored, because ServiceCImpl reads everything from the singleton
            // component.
            return this;
        }

        @Override
        public ServiceCImpl build() {
            return new ServiceCImpl(singletonC);
        }
    }

    /** Injects the push notification service. */
    public static final class ServiceCImpl implements ServiceComponent, NotificationServiceInjector, GeneratedComponent {
        private final AppComponentImpl singletonC;

        ServiceCImpl(AppComponentImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public void inject(FirebaseNotificationService service) {
            // Both managers are cached, so every service instance receives the same two objects.
            // The first injection builds them, and the notification manager pulls in Retrofit and,
            // only when it first needs it, FirebaseMessaging.
            service.setFirebaseNotificationManager(singletonC.firebaseNotificationManager.get());
            service.setFirebasePushNotificationManager(singletonC.firebasePushNotificationManager.get());
        }
    }
}
