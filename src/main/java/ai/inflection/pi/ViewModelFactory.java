/*
 * Maps each of 24 view model class names to a provider that builds a new instance of that view
 * model on request. The constructor creates one SwitchingProvider per view model, each holding the
 * application component, this factory and an id. getHiltViewModelMap pairs the class names with
 * those providers, and SwitchingProvider.get switches on the id to fetch dependencies from the
 * component and call the matching constructor. The only per-factory state the providers read is
 * the saved-state handle passed to the constructor, and the assisted map is always empty.
 */
package ai.inflection.pi;

import ai.inflection.pi.ageGate.AgeGateViewModel;
import ai.inflection.pi.appUpdate.AppUpdateViewModel;
import ai.inflection.pi.developeroptions.OverrideFeatureFlagsViewModel;
import ai.inflection.pi.discover.DiscoverViewModel;
import ai.inflection.pi.discover.detail.TopicDetailViewModel;
import ai.inflection.pi.home.HomeLandingViewModel;
import ai.inflection.pi.login.ageverification.AgeVerificationViewModel;
import ai.inflection.pi.login.getbackhome.GetBackToHomeViewModel;
import ai.inflection.pi.login.landing.LoginLandingViewModel;
import ai.inflection.pi.login.otp.SetNameViewModel;
import ai.inflection.pi.login.otp.SetOTPViewModel;
import ai.inflection.pi.login.otp.SetPhoneNumberViewModel;
import ai.inflection.pi.login.valueprop.ValuePropViewModel;
import ai.inflection.pi.login.LoginConfig;
import ai.inflection.pi.messaging.MessageViewModel;
import ai.inflection.pi.onboarding.OnboardingViewModel;
import ai.inflection.pi.profile.ProfileViewModel;
import ai.inflection.pi.profile.account.AccountViewModel;
import ai.inflection.pi.profile.manageHistory.viewModel.ManageHistoryViewModel;
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel;
import ai.inflection.pi.resourcesForYou.ResourcesForYouViewModel;
import ai.inflection.pi.root.RootViewModel;
import ai.inflection.pi.sidemenu.viewModel.SideMenuViewModel;
import ai.inflection.pi.voicecall.VoiceCallViewModel;
import ai.inflection.pi.voiceselector.VoicePreferenceViewModel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.Contexts;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import retrofit2.Retrofit;

public final class ViewModelFactory extends PiBaseWorker {
  /**
   * Set once by the constructor. In SwitchingProvider.get only case 2 (AgeVerificationViewModel)
   * and case 20 (TopicDetailViewModel) read it, so both receive this same handle.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Each provider field below holds the SwitchingProvider for one view model. The fields, the ids
   * 0 to 23 and the map entries all follow the same alphabetical order of view model names.
   */
  public final SwitchingProvider accountViewModelProvider;

  public final SwitchingProvider ageGateViewModelProvider;

  public final SwitchingProvider ageVerificationViewModelProvider;

  public final SwitchingProvider appUpdateViewModelProvider;

  public final SwitchingProvider discoverViewModelProvider;

  public final SwitchingProvider getBackToHomeViewModelProvider;

  public final SwitchingProvider homeLandingViewModelProvider;

  public final SwitchingProvider loginLandingViewModelProvider;

  public final SwitchingProvider manageHistoryViewModelProvider;

  /**
   * Created with id 9, so its get runs the MessageViewModel branch, the one with the longest
   * constructor.
   */
  public final SwitchingProvider messageViewModelProvider;

  public final SwitchingProvider onboardingViewModelProvider;

  public final SwitchingProvider overrideFeatureFlagsViewModelProvider;

  public final SwitchingProvider profileViewModelProvider;

  public final SwitchingProvider resourcesForYouViewModelProvider;

  public final SwitchingProvider rootViewModelProvider;

  public final SwitchingProvider setNameViewModelProvider;

  public final SwitchingProvider setOTPViewModelProvider;

  public final SwitchingProvider setPhoneNumberViewModelProvider;

  public final SwitchingProvider shoppingViewModelProvider;

  public final SwitchingProvider sideMenuViewModelProvider;

  public final SwitchingProvider topicDetailViewModelProvider;

  public final SwitchingProvider valuePropViewModelProvider;

  public final SwitchingProvider voiceCallViewModelProvider;

  public final SwitchingProvider voicePreferenceViewModelProvider;

  /**
   * Providers are only created here; no view model or dependency is built until some provider's
   * get is called. Each id literal must equal the case label that builds the matching view model
   * and must be unique. A value outside 0 to 23 reaches the default branch of get and throws.
   */
  public ViewModelFactory(AppComponentImpl component1, PiBaseActivity retainedComponent, SavedStateHandle arg2) {
    this.savedStateHandle             = arg2;
    // Id 0 pairs with case 0 in SwitchingProvider.get, which builds AccountViewModel; the same
    // pairing holds for every line below.
    this.accountViewModelProvider = new SwitchingProvider<>(component1, this, 0);

    this.ageGateViewModelProvider = new SwitchingProvider<>(component1, this, 1);

    this.ageVerificationViewModelProvider = new SwitchingProvider<>(component1, this, 2);

    this.appUpdateViewModelProvider = new SwitchingProvider<>(component1, this, 3);

    this.discoverViewModelProvider = new SwitchingProvider<>(component1, this, 4);

    this.getBackToHomeViewModelProvider = new SwitchingProvider<>(component1, this, 5);

    this.homeLandingViewModelProvider = new SwitchingProvider<>(component1, this, 6);

    this.loginLandingViewModelProvider = new SwitchingProvider<>(component1, this, 7);

    this.manageHistoryViewModelProvider = new SwitchingProvider<>(component1, this, 8);

    this.messageViewModelProvider = new SwitchingProvider<>(component1, this, 9);

    this.onboardingViewModelProvider = new SwitchingProvider<>(component1, this, 10);

    this.overrideFeatureFlagsViewModelProvider = new SwitchingProvider<>(component1, this, 11);

    this.profileViewModelProvider = new SwitchingProvider<>(component1, this, 12);

    this.resourcesForYouViewModelProvider = new SwitchingProvider<>(component1, this, 13);

    this.rootViewModelProvider = new SwitchingProvider<>(component1, this, 14);

    this.setNameViewModelProvider = new SwitchingProvider<>(component1, this, 15);

    this.setOTPViewModelProvider = new SwitchingProvider<>(component1, this, 16);

    this.setPhoneNumberViewModelProvider = new SwitchingProvider<>(component1, this, 17);

    this.shoppingViewModelProvider = new SwitchingProvider<>(component1, this, 18);

    this.sideMenuViewModelProvider = new SwitchingProvider<>(component1, this, 19);

    this.topicDetailViewModelProvider = new SwitchingProvider<>(component1, this, 20);

    this.valuePropViewModelProvider = new SwitchingProvider<>(component1, this, 21);

    this.voiceCallViewModelProvider = new SwitchingProvider<>(component1, this, 22);

    // Id 23 is the highest. A new view model needs the next id, 24, a matching case in get and an
    // entry in getHiltViewModelMap.
    this.voicePreferenceViewModelProvider = new SwitchingProvider<>(component1, this, 23);

  }

  /**
   * Builds a new immutable map on each call from the providers made in the constructor. Each key
   * is the fully qualified class name its provider builds, so a key that differs from the class
   * name still compiles but leaves that class without a provider. For example, the
   * MessageViewModel key maps to messageViewModelProvider, created with id 9, so its get runs case
   * 9 and returns a new MessageViewModel.
   */
  @Override
  public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // 24 is the number of builder.put calls below. Change it when a view model is added or removed.
    MapBuilder builder = new MapBuilder(24);
    // Keys must be distinct: buildOrThrow in MapBuilder.a rejects a repeated key with an
    // exception, so a duplicated line fails when the map is built instead of replacing an entry.
    builder.b("ai.inflection.pi.profile.account.AccountViewModel", accountViewModelProvider);
    builder.b("ai.inflection.pi.ageGate.AgeGateViewModel", ageGateViewModelProvider);
    builder.b("ai.inflection.pi.login.ageverification.AgeVerificationViewModel", ageVerificationViewModelProvider);
    builder.b("ai.inflection.pi.appUpdate.AppUpdateViewModel", appUpdateViewModelProvider);
    builder.b("ai.inflection.pi.discover.DiscoverViewModel", discoverViewModelProvider);
    builder.b("ai.inflection.pi.login.getbackhome.GetBackToHomeViewModel", getBackToHomeViewModelProvider);
    builder.b("ai.inflection.pi.home.HomeLandingViewModel", homeLandingViewModelProvider);
    builder.b("ai.inflection.pi.login.landing.LoginLandingViewModel", loginLandingViewModelProvider);
    builder.b("ai.inflection.pi.profile.manageHistory.viewModel.ManageHistoryViewModel", manageHistoryViewModelProvider);
    builder.b("ai.inflection.pi.messaging.MessageViewModel", messageViewModelProvider);
    builder.b("ai.inflection.pi.onboarding.OnboardingViewModel", onboardingViewModelProvider);
    builder.b("ai.inflection.pi.developeroptions.OverrideFeatureFlagsViewModel", overrideFeatureFlagsViewModelProvider);
    builder.b("ai.inflection.pi.profile.ProfileViewModel", profileViewModelProvider);
    builder.b("ai.inflection.pi.resourcesForYou.ResourcesForYouViewModel", resourcesForYouViewModelProvider);
    builder.b("ai.inflection.pi.root.RootViewModel", rootViewModelProvider);
    builder.b("ai.inflection.pi.login.otp.SetNameViewModel", setNameViewModelProvider);
    builder.b("ai.inflection.pi.login.otp.SetOTPViewModel", setOTPViewModelProvider);
    builder.b("ai.inflection.pi.login.otp.SetPhoneNumberViewModel", setPhoneNumberViewModelProvider);
    builder.b("ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel", shoppingViewModelProvider);
    builder.b("ai.inflection.pi.sidemenu.viewModel.SideMenuViewModel", sideMenuViewModelProvider);
    builder.b("ai.inflection.pi.discover.detail.TopicDetailViewModel", topicDetailViewModelProvider);
    builder.b("ai.inflection.pi.login.valueprop.ValuePropViewModel", valuePropViewModelProvider);
    builder.b("ai.inflection.pi.voicecall.VoiceCallViewModel", voiceCallViewModelProvider);
    builder.b("ai.inflection.pi.voiceselector.VoicePreferenceViewModel", voicePreferenceViewModelProvider);
    // The returned map keeps the insertion order above and cannot be modified by callers.
    return builder.a();
  }

  /**
   * Collects the map's entries (b) and builds the immutable map (a).
   */
  private static final class MapBuilder {
    /**
     * Guava builder that collects entries in insertion order until a() builds the map.
     */
    private final ImmutableMap.Builder<String, Provider<ViewModel>> entries;

    /**
     * The expected size only presizes the builder. A wrong count still builds a correct map, just
     * with extra resizing or unused capacity.
     */
    MapBuilder(int expectedSize) {
      entries = ImmutableMap.builderWithExpectedSize(expectedSize);
    }

    /**
     * The provider fields are raw SwitchingProvider types, and because of erasure this cast is not
     * checked at runtime. A provider that produced something other than a ViewModel would fail
     * only where its result is used.
     */
    @SuppressWarnings("unchecked")
    void b(String key, Provider<?> provider) {
      entries.put(key, (Provider<ViewModel>) provider);
    }

    Map<String, Provider<ViewModel>> a() {
      // buildOrThrow throws IllegalArgumentException if any key was put twice.
      return entries.buildOrThrow();
    }
  }

  /**
   * No view model here takes assisted arguments.
   */
  @Override
  public final Map<String, Object> getHiltViewModelAssistedMap() {
    // ImmutableMap.of() with no arguments gives an empty immutable map, so the assisted lookup
    // finds nothing for any view model.
    return ImmutableMap.of();
  }

  /**
   * One provider class serves all 24 view models: the id fixed at construction chooses the branch
   * in get. Nothing is cached here, so each get call constructs a new view model. Its dependencies
   * come from the component's own providers, whose reuse is decided there.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Source of the shared dependencies, read through its provider fields, its context and its
     * miscModule.
     */
    public final AppComponentImpl component1;

    /**
     * Read only for savedStateHandle, in cases 2 and 20.
     */
    public final ViewModelFactory  viewModelFactoryImpl;

    /**
     * Valid range is 0 to 23; it selects the case in get.
     */
    public final int id;

    public SwitchingProvider(AppComponentImpl component1, ViewModelFactory viewModelFactoryImpl, int id) {
      this.component1 = component1;
      this.viewModelFactoryImpl = viewModelFactoryImpl;
      this.id = id;
    }

    /**
     * The (T) casts are erased, so they never fail inside this method. The caller's expected type
     * must match the class that this id builds.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      ViewModelFactory factory = viewModelFactoryImpl;
      AppComponentImpl component = component1;
      int providerId = id;
      // Within a case the fetch lines may run in any order, but the constructor arguments must
      // stay in the order each view model declares. Several parameters share a type, such as the
      // two CoroutineDispatcher values, so swapping them would still compile.
      switch (providerId) {
        case 0: // ai.inflection.pi.profile.account.AccountViewModel
        {
          ai.inflection.pi.user.UserSessionManager userSessionManager = component.userSessionManager.get();
          Retrofit retrofitClient = component.retrofitClient.get();
          // UrlOpener is created with new in each case that needs it rather than taken from the
          // component, so no two view models built here share an instance.
          browser.UrlOpener urlOpener = new browser.UrlOpener();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          // Both userCredentials and userSettingsManager come from component.userSettingsManager,
          // so the object that provider returns is both a UserCredentials and a
          // UserSettingsManager. The same provider fills the UserCredentials parameter in several
          // other cases.
          ai.inflection.pi.user.UserCredentials userCredentials = component.userSettingsManager.get();
          ai.inflection.pi.settings.UserSettingsManager userSettingsManager = component.userSettingsManager.get();
          ai.inflection.pi.profile.manageHistory.model.ManageHistory manageHistory = component.manageHistory.get();
          return (T) new AccountViewModel(userSessionManager, retrofitClient, urlOpener, eventsTracking, userCredentials, userSettingsManager, manageHistory);
        }

        case 1: // ai.inflection.pi.ageGate.AgeGateViewModel
        {
          // Unlike AgeVerificationViewModel, this view model takes neither the saved-state handle
          // nor any dispatcher.
          Retrofit retrofitClient = component.retrofitClient.get();
          ai.inflection.pi.analytics.AnalyticsSink analyticsSink = component.analyticsSink.get();
          ai.inflection.pi.settings.UserSettingsManager userSettingsManager = component.userSettingsManager.get();
          return (T) new AgeGateViewModel(retrofitClient, analyticsSink, userSettingsManager);
        }

        case 2: // ai.inflection.pi.login.ageverification.AgeVerificationViewModel
        {
          Retrofit retrofitClient = component.retrofitClient.get();
          ai.inflection.pi.analytics.AnalyticsSink analyticsSink = component.analyticsSink.get();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          ai.inflection.pi.settings.UserSettingsManager userSettingsManager = component.userSettingsManager.get();
          LoginConfig loginConfig = component.loginConfig.get();
          // Taken from this factory, not the component, so it is the handle given to this
          // factory's constructor.
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          browser.UrlOpener urlOpener = new browser.UrlOpener();
          ai.inflection.pi.login.landing.LoginClientHolder loginClientHolder = component.loginClientHolder.get();
          // Every branch that needs ioDispatcher reads the same Dispatchers.IO and null-checks it
          // before the constructor call.
          CoroutineDispatcher ioDispatcher = Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
          // provideCoroutineScope is called directly on component.miscModule in each case that
          // needs it, not through a provider field. Its result is passed as a CoroutineDispatcher.
          CoroutineDispatcher coroutineScope = di.MiscModuleFactory.provideCoroutineScope(component.miscModule);
          // Argument order here is the IO dispatcher, then the provideCoroutineScope dispatcher;
          // DiscoverViewModel takes them the other way round.
          return (T) new AgeVerificationViewModel(retrofitClient, analyticsSink, eventsTracking, userSettingsManager, loginConfig, savedStateHandle, urlOpener, loginClientHolder, ioDispatcher, coroutineScope);
        }

        case 3: // ai.inflection.pi.appUpdate.AppUpdateViewModel
        {
          // Derived from the component's context on each call and null-checked before use.
          // ProfileViewModel gets its application the same way.
          Application application = Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.context));
          // The field named appUpdateManager supplies a FirebaseRemoteConfig, which is the second
          // constructor argument.
          com.google.firebase.remoteconfig.FirebaseRemoteConfig appUpdateManager = component.appUpdateManager.get();
          return (T) new AppUpdateViewModel(application, appUpdateManager);
        }

        case 4: // ai.inflection.pi.discover.DiscoverViewModel
        {
          Object companion = DiscoverViewModel.Companion;
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          ai.inflection.pi.user.UserCredentials userCredentials = component.userSettingsManager.get();
          ai.inflection.pi.discover.data.DiscoverRepository discoverRepository = component.discoverRepository.get();
          CoroutineDispatcher coroutineScope = di.MiscModuleFactory.provideCoroutineScope(component.miscModule);
          CoroutineDispatcher ioDispatcher = Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
          // Scope dispatcher before IO dispatcher, matching this constructor.
          // ManageHistoryViewModel, ShoppingViewModel and SideMenuViewModel use the same order.
          return (T) new DiscoverViewModel(eventsTracking, userCredentials, discoverRepository, coroutineScope, ioDispatcher);
        }

        case 5: // ai.inflection.pi.login.getbackhome.GetBackToHomeViewModel
        {
          LoginConfig loginConfig = component.loginConfig.get();
          auth.AuthenticationTokenStorage tokenStorage = component.tokenStorage.get();
          ai.inflection.pi.settings.UserSettingsManager userSettingsManager = component.userSettingsManager.get();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          Retrofit retrofitClient = component.retrofitClient.get();
          // retrofitClient goes last here. The login-flow cases AgeGate, AgeVerification, SetName,
          // SetOTP and SetPhoneNumber pass it first.
          return (T) new GetBackToHomeViewModel(loginConfig, tokenStorage, userSettingsManager, eventsTracking, retrofitClient);
        }

        case 6: // ai.inflection.pi.home.HomeLandingViewModel
        {
          ai.inflection.pi.settings.UserSettingsManager userSettingsManager = component.userSettingsManager.get();
          auth.AuthenticationTokenStorage tokenStorage = component.tokenStorage.get();
          loginprompt.LoginPromptManager loginPromptManager = component.loginPromptManager.get();
          conversation.ConversationManager conversationManager = component.conversationManager.get();
          // All four dependencies come from component providers; this view model gets no
          // dispatcher, Retrofit client or UrlOpener.
          return (T) new HomeLandingViewModel(userSettingsManager, tokenStorage, loginPromptManager, conversationManager);
        }

        case 7: // ai.inflection.pi.login.landing.LoginLandingViewModel
        {
          ai.inflection.pi.analytics.AnalyticsSink analyticsSink = component.analyticsSink.get();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          activityresult.ActivityResultStream localStore = component.localStore.get();
          LoginConfig loginConfig = component.loginConfig.get();
          loginprompt.LoginPromptManager loginPromptManager = component.loginPromptManager.get();
          remoteconfig.RemoteConfigStore remoteConfigStore = component.remoteConfigStore.get();
          // Unlike the other dependencies, these two are not fetched with get(): the view model
          // gets the providers and resolves them only when signing in.
          Provider<com.google.android.gms.auth.api.identity.SignInClient> googleAuthApi = component.googleAuthApi;
          Provider<com.facebook.login.LoginManager> facebookLogin = component.facebookLogin;
          // IO dispatcher before the scope dispatcher, as in AgeVerificationViewModel.
          CoroutineDispatcher ioDispatcher = Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
          CoroutineDispatcher coroutineScope = di.MiscModuleFactory.provideCoroutineScope(component.miscModule);
          ai.inflection.pi.login.landing.LoginClientHolder loginClientHolder = component.loginClientHolder.get();
          ai.inflection.pi.user.UserCredentials userCredentials = component.userSettingsManager.get();
          return (T) new LoginLandingViewModel(analyticsSink, eventsTracking, localStore, loginConfig, loginPromptManager, remoteConfigStore, googleAuthApi, facebookLogin, ioDispatcher, coroutineScope, loginClientHolder, userCredentials);
        }

        case 8: // ai.inflection.pi.profile.manageHistory.viewModel.ManageHistoryViewModel
        {
          ai.inflection.pi.user.UserCredentials userCredentials = component.userSettingsManager.get();
          // Same ManageHistory dependency that AccountViewModel receives, fetched from
          // component.manageHistory.
          ai.inflection.pi.profile.manageHistory.model.ManageHistory manageHistory = component.manageHistory.get();
          auth.AuthenticationTokenStorage tokenStorage = component.tokenStorage.get();
          LoginConfig loginConfig = component.loginConfig.get();
          browser.UrlOpener urlOpener = new browser.UrlOpener();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          CoroutineDispatcher coroutineScope = di.MiscModuleFactory.provideCoroutineScope(component.miscModule);
          CoroutineDispatcher ioDispatcher = Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
          // Scope dispatcher before IO dispatcher, the same order as DiscoverViewModel.
          return (T) new ManageHistoryViewModel(userCredentials, manageHistory, tokenStorage, loginConfig, urlOpener, eventsTracking, coroutineScope, ioDispatcher);
        }

        case 9: // ai.inflection.pi.messaging.MessageViewModel
        {
          // The SSE manager is the only dependency here obtained through a static AppComponentImpl
          // method rather than a provider field or a module call.
          ai.inflection.pi.sse.MessageSSEManagerImpl sseManager = AppComponentImpl.getSseManager(component);
          ai.inflection.pi.audio.AudioPlayer audioPlayer = component.audioPlayer.get();
          // VoiceSettingsProvider, UserSettingsManager and UserCredentials are all filled from the
          // userSettingsManager provider, so its object implements all three types.
          ai.inflection.pi.settings.VoiceSettingsProvider voiceSettingsProvider = component.userSettingsManager.get();
          ai.inflection.pi.settings.UserSettingsManager userSettingsManager = component.userSettingsManager.get();
          ai.inflection.pi.user.UserCredentials userCredentials = component.userSettingsManager.get();
          ai.inflection.pi.messaging.MessageHistoryProvider messageHistoryProvider = component.messageHistoryProvider.get();
          loginprompt.LoginPromptManager loginPromptManager = component.loginPromptManager.get();
          ai.inflection.pi.analytics.AnalyticsSink analyticsSink = component.analyticsSink.get();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          LoginConfig loginConfig = component.loginConfig.get();
          connectivity.NetworkConnectivityStream networkConnectivityStream = component.networkConnectivityStream.get();
          remoteconfig.RemoteConfigStore remoteConfigStore = component.remoteConfigStore.get();
          ai.inflection.pi.permission.PermissionRequestStore permissionRequestStore = component.permissionRequestStore.get();
          conversation.ConversationManager conversationManager = component.conversationManager.get();
          resources.StringResourceProvider appPreferences = component.appPreferences.get();
          Retrofit retrofitClient = component.retrofitClient.get();
          ai.inflection.pi.profile.mystuff.view.model.Shopping myStuffRepository = component.myStuffRepository.get();
          CoroutineDispatcher ioDispatcher = Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
          CoroutineDispatcher coroutineScope = di.MiscModuleFactory.provideCoroutineScope(component.miscModule);
          // Nineteen arguments, the longest constructor in this switch. The IO dispatcher comes
          // before the scope dispatcher.
          return (T) new MessageViewModel(sseManager, audioPlayer, voiceSettingsProvider, userSettingsManager, userCredentials, messageHistoryProvider, loginPromptManager, analyticsSink, eventsTracking, loginConfig, networkConnectivityStream, remoteConfigStore, permissionRequestStore, conversationManager,
              appPreferences, retrofitClient, myStuffRepository, ioDispatcher, coroutineScope);
        }

        case 10: // ai.inflection.pi.onboarding.OnboardingViewModel
        {
          ai.inflection.pi.analytics.AnalyticsSink analyticsSink = component.analyticsSink.get();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          ai.inflection.pi.settings.UserSettingsManager userSettingsManager = component.userSettingsManager.get();
          // Three dependencies and no dispatcher; analytics and settings are all this view model
          // receives.
          return (T) new OnboardingViewModel(analyticsSink, eventsTracking, userSettingsManager);
        }

        case 11: // ai.inflection.pi.developeroptions.OverrideFeatureFlagsViewModel
        {
          remoteconfig.RemoteConfigStore remoteConfigStore = component.remoteConfigStore.get();
          // Both parameters are filled from the same remoteConfigStore provider. Whether they are
          // one object or two depends on how the component scopes that provider.
          remoteconfig.RemoteConfigStore remoteConfigCache = component.remoteConfigStore.get();
          return (T) new OverrideFeatureFlagsViewModel(remoteConfigStore, remoteConfigCache);
        }

        case 12: // ai.inflection.pi.profile.ProfileViewModel
        {
          browser.UrlOpener urlOpener = new browser.UrlOpener();
          auth.AuthenticationTokenStorage tokenStorage = component.tokenStorage.get();
          LoginConfig loginConfig = component.loginConfig.get();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          ai.inflection.pi.user.UserCredentials userCredentials = component.userSettingsManager.get();
          ai.inflection.pi.user.UserSessionManager userSessionManager = component.userSessionManager.get();
          conversation.ConversationManager conversationManager = component.conversationManager.get();
          profile.ProfileClient userApi = component.userApi.get();
          Application application = Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.context));
          // The Application is passed last, after the profile client taken from the field named
          // userApi.
          return (T) new ProfileViewModel(urlOpener, tokenStorage, loginConfig, eventsTracking, userCredentials, userSessionManager, conversationManager, userApi, application);
        }

        case 13: // ai.inflection.pi.resourcesForYou.ResourcesForYouViewModel
        // No dependencies, so this branch reads neither the component nor the factory.
        return (T) new ResourcesForYouViewModel();

        case 14: // ai.inflection.pi.root.RootViewModel
        {
          Retrofit retrofitClient = component.retrofitClient.get();
          auth.AuthenticationTokenStorage tokenStorage = component.tokenStorage.get();
          ai.inflection.pi.settings.UserSettingsManager userSettingsManager = component.userSettingsManager.get();
          ai.inflection.pi.messaging.MessageHistoryProvider messageHistoryProvider = component.messageHistoryProvider.get();
          // RootStateStream is also passed to SetOTPViewModel. If the component provider returns
          // one shared object, both view models see the same stream.
          ai.inflection.pi.root.RootStateStream rootStateStream = component.rootStateStream.get();
          loginprompt.LoginPromptManager loginPromptManager = component.loginPromptManager.get();
          conversation.ConversationManager conversationManager = component.conversationManager.get();
          ai.inflection.pi.analytics.AnalyticsSink analyticsSink = component.analyticsSink.get();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          connectivity.NetworkConnectivityStream networkConnectivityStream = component.networkConnectivityStream.get();
          browser.UrlOpener urlOpener = new browser.UrlOpener();
          remoteconfig.RemoteConfigStore remoteConfigStore = component.remoteConfigStore.get();
          // Twelve arguments, with no dispatcher; UrlOpener is again a fresh instance.
          return (T) new RootViewModel(retrofitClient, tokenStorage, userSettingsManager, messageHistoryProvider, rootStateStream, loginPromptManager, conversationManager, analyticsSink, eventsTracking, networkConnectivityStream, urlOpener, remoteConfigStore);
        }

        case 15: // ai.inflection.pi.login.otp.SetNameViewModel
        {
          Retrofit retrofitClient = component.retrofitClient.get();
          ai.inflection.pi.analytics.AnalyticsSink analyticsSink = component.analyticsSink.get();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          browser.UrlOpener urlOpener = new browser.UrlOpener();
          LoginConfig loginConfig = component.loginConfig.get();
          // Only three of the seven SetOTPViewModel dependencies are missing here: token storage,
          // root state stream and a second analytics object are not needed.
          return (T) new SetNameViewModel(retrofitClient, analyticsSink, eventsTracking, urlOpener, loginConfig);
        }

        case 16: // ai.inflection.pi.login.otp.SetOTPViewModel
        {
          Retrofit retrofitClient = component.retrofitClient.get();
          ai.inflection.pi.analytics.AnalyticsSink analyticsSink = component.analyticsSink.get();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          auth.AuthenticationTokenStorage tokenStorage = component.tokenStorage.get();
          ai.inflection.pi.root.RootStateStream rootStateStream = component.rootStateStream.get();
          browser.UrlOpener urlOpener = new browser.UrlOpener();
          LoginConfig loginConfig = component.loginConfig.get();
          // Shares RootStateStream with RootViewModel and takes token storage, unlike
          // SetNameViewModel and SetPhoneNumberViewModel.
          return (T) new SetOTPViewModel(retrofitClient, analyticsSink, eventsTracking, tokenStorage, rootStateStream, urlOpener, loginConfig);
        }

        case 17: // ai.inflection.pi.login.otp.SetPhoneNumberViewModel
        {
          Retrofit retrofitClient = component.retrofitClient.get();
          ai.inflection.pi.analytics.AnalyticsSink analyticsSink = component.analyticsSink.get();
          LoginConfig loginConfig = component.loginConfig.get();
          // Client, analytics sink and login config only, the smallest set among the login-flow
          // view models.
          return (T) new SetPhoneNumberViewModel(retrofitClient, analyticsSink, loginConfig);
        }

        case 18: // ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
        {
          // Same Shopping dependency, from myStuffRepository, that MessageViewModel receives.
          ai.inflection.pi.profile.mystuff.view.model.Shopping myStuffRepository = component.myStuffRepository.get();
          CoroutineDispatcher coroutineScope = di.MiscModuleFactory.provideCoroutineScope(component.miscModule);
          CoroutineDispatcher ioDispatcher = Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          conversation.ConversationManager conversationManager = component.conversationManager.get();
          return (T) new ShoppingViewModel(myStuffRepository, coroutineScope, ioDispatcher, eventsTracking, conversationManager);
        }

        case 19: // ai.inflection.pi.sidemenu.viewModel.SideMenuViewModel
        {
          ai.inflection.pi.sidemenu.model.SideMenu sideMenuRepository = component.sideMenuRepository.get();
          conversation.ConversationManager conversationManager = component.conversationManager.get();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          CoroutineDispatcher coroutineScope = di.MiscModuleFactory.provideCoroutineScope(component.miscModule);
          CoroutineDispatcher ioDispatcher = Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
          // Scope dispatcher before IO dispatcher, matching this constructor.
          return (T) new SideMenuViewModel(sideMenuRepository, conversationManager, eventsTracking, coroutineScope, ioDispatcher);
        }

        case 20: // ai.inflection.pi.discover.detail.TopicDetailViewModel
        {
          // Reads the factory's saved-state handle, like case 2; these are the only two branches
          // that do.
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          ai.inflection.pi.discover.data.DiscoverRepository discoverRepository = component.discoverRepository.get();
          CoroutineDispatcher ioDispatcher = Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
          CoroutineDispatcher coroutineScope = di.MiscModuleFactory.provideCoroutineScope(component.miscModule);
          // IO dispatcher before the scope dispatcher for this constructor.
          return (T) new TopicDetailViewModel(savedStateHandle, discoverRepository, ioDispatcher, coroutineScope);
        }

        case 21: // ai.inflection.pi.login.valueprop.ValuePropViewModel
        {
          ai.inflection.pi.analytics.AnalyticsSink analyticsSink = component.analyticsSink.get();
          loginprompt.LoginPromptManager loginPromptManager = component.loginPromptManager.get();
          // Two dependencies and no dispatcher.
          return (T) new ValuePropViewModel(analyticsSink, loginPromptManager);
        }

        case 22: // ai.inflection.pi.voicecall.VoiceCallViewModel
        {
          ai.inflection.pi.settings.UserSettingsManager userSettingsManager = component.userSettingsManager.get();
          ai.inflection.pi.voicecall.VoiceCallManager voiceCallRepository = component.voiceCallRepository.get();
          ai.inflection.pi.analytics.AnalyticsSink analyticsSink = component.analyticsSink.get();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          ai.inflection.pi.voicecall.visualizer.VisualizerOrchestrator voiceVisualizer = component.voiceVisualizer.get();
          // localStore is an ActivityResultStream, the same dependency LoginLandingViewModel
          // takes.
          activityresult.ActivityResultStream localStore = component.localStore.get();
          ai.inflection.pi.permission.PermissionRequestStore permissionRequestStore = component.permissionRequestStore.get();
          app.api.SessionApi authService = component.authService.get();
          conversation.ConversationManager conversationManager = component.conversationManager.get();
          CoroutineDispatcher ioDispatcher = Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
          CoroutineDispatcher coroutineScope = di.MiscModuleFactory.provideCoroutineScope(component.miscModule);
          // Eleven arguments, ending with the IO dispatcher, then the scope dispatcher.
          return (T) new VoiceCallViewModel(userSettingsManager, voiceCallRepository, analyticsSink, eventsTracking, voiceVisualizer, localStore, permissionRequestStore, authService, conversationManager, ioDispatcher, coroutineScope);
        }

        case 23: // ai.inflection.pi.voiceselector.VoicePreferenceViewModel
        {
          ai.inflection.pi.settings.UserSettingsManager userSettingsManager = component.userSettingsManager.get();
          ai.inflection.pi.audio.AudioPlayer audioPlayer = component.audioPlayer.get();
          ai.inflection.pi.analytics.AnalyticsSink analyticsSink = component.analyticsSink.get();
          ai.inflection.pi.analytics.EventsTracking eventsTracking = component.eventsTracking.get();
          // The only branch that takes the IO dispatcher without a scope dispatcher.
          CoroutineDispatcher ioDispatcher = Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
          return (T) new VoicePreferenceViewModel(userSettingsManager, audioPlayer, analyticsSink, eventsTracking, ioDispatcher);
        }

        // Reached only when a provider was created with an id outside 0 to 23. The error carries
        // that id; an id of 24, for example, throws AssertionError(24).
        default: throw new AssertionError(providerId);
      }
    }
  }
}
