/*
 * Decides where the app opens by querying the backend and publishing one RootState to the shared
 * stream. At init it logs first-run analytics and runs the routing, while two collector objects
 * run alongside it. For a full start, routing copies the chat-start response into the
 * conversation, settings, remote-config and sign-in-prompt holders, then fetches recent messages.
 */
package ai.inflection.pi.root

import ai.inflection.pi.root.ScreenState as RootViewState
import ai.inflection.pi.analytics.AnalyticsSink
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.messaging.MessageHistoryProvider
import ai.inflection.pi.networking.error.APIError
import ai.inflection.pi.settings.PiVoice
import ai.inflection.pi.settings.UserSettingsManager
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.RootApi
import auth.AuthenticationTokenStorage
import browser.UrlOpener
import com.skydoves.sandwich.getOrThrow
import com.squareup.moshi.Moshi
import connectivity.NetworkConnectivityStream
import conversation.ConversationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import login.LoginPromptManager
import remoteconfig.RemoteConfigStore
import retrofit2.Retrofit
import java.util.Calendar

class RootViewModel constructor(
    retrofit: Retrofit,
    val tokenStorage: AuthenticationTokenStorage,
    val settingsManager: UserSettingsManager,
    val messageHistoryProvider: MessageHistoryProvider,
    val rootStateStream: RootStateStream,
    val loginPromptManager: LoginPromptManager,
    val conversationManager: ConversationManager,
    val analytics: AnalyticsSink,
    val eventsAnalytics: EventsTracking,
    val networkConnectivityStream: NetworkConnectivityStream,
    val urlOpener: UrlOpener,
    val remoteConfigStore: RemoteConfigStore,
) :
    ViewModel() {

    /**
     * Built once per view model from Retrofit, and the companion routing function reaches the
     * backend only through this client.
     */
    val rootClient = retrofit.create(RootApi::class.java)
    val uiState = mutableStateOf<RootViewState>(RootViewState.LoadingState())


    /**
     * These three coroutines run concurrently on the IO dispatcher, and nothing makes routing wait
     * for the collectors to start.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            settingsManager.toggleFirstRun()
            // isFirstRun is read after toggleFirstRun returns, so it sees whatever that call
            // stored, and both first-run events are sent only when it is true.
            if (settingsManager.isFirstRun) {
                analytics.track(AppInstallEvents.appInstalledEvent)
                eventsAnalytics.track(
                    EventsTrack(
                        "app_launch:first_open", mapOf(
                            "platform" to "android",
                            "app_version" to "1.20.39",
                            "is_fresh_install" to true,
                        )
                    )
                )
            }
            // Passing null for showSubscriptionModal lets routing set the trial flag from the
            // response's remaining trial turns.
            loadUserAndRoute(this@RootViewModel, null)
        }
        viewModelScope.launch(Dispatchers.IO) {
            RootStateCollector(this@RootViewModel).collect()
        }
        viewModelScope.launch(Dispatchers.IO) {
            ViewStateFlowCollector(this@RootViewModel).collect()
        }
    }

    override fun onCleared() {
        ViewModelCleanup(this).run()
    }

    companion object {
        /**
         * Takes the view model explicitly and acts only through its members. Every exit publishes
         * exactly one RootState. Any exception ends in ErrorState, including a non-success
         * response that getOrThrow turns into an exception.
         */
        suspend fun loadUserAndRoute(viewmodel: RootViewModel, showSubscriptionModal: Boolean? = null) {
            try {
                // Only non-trial accounts fetch the profile. Its flags are nullable, so only an
                // explicit true blocks. Suspension is checked first, so isSuspended true wins even
                // when isWaitlisted is also true.
                if (!viewmodel.tokenStorage.isTrial()) {
                    val profileResponse = viewmodel.rootClient.getUserProfile(Any()).getOrThrow()
                    if (profileResponse.isSuspended == true) {
                        viewmodel.rootStateStream.emit(RootState.AccessDeniedState(AccessDeniedReason.SUSPENDED))
                        return
                    } else if (profileResponse.isWaitlisted == true) {
                        viewmodel.rootStateStream.emit(RootState.AccessDeniedState(AccessDeniedReason.WAIT_LIST))
                        return
                    }

                }

                val startChatResponse = viewmodel.rootClient.startChat().getOrThrow()

                var restricted = startChatResponse.isEuUkUser

                val conversationManagerResponse =
                    startChatResponse.mainConversation

                Log.d("euuk", "start chart =${restricted}")
                // The age check below reads this answer's sign-in prompts (set again further down).
                viewmodel.loginPromptManager.setSignInPrompts(startChatResponse.signInPrompts ?: emptyList(), startChatResponse.remainingTrialTurns)
                // Age checks apply only after onboarding is finished. Otherwise routing goes
                // straight to the full setup below and ends in HomeState.
                if (viewmodel.settingsManager.isOnboardingFinished) {
                    val currentMetadata = startChatResponse.metadata

                    // The safe cast gives null both when the key is absent and when its value is
                    // not a Boolean, such as the string "true". Either case takes the null branch.
                    val isEugateHit = currentMetadata?.get("ageVerified") as? Boolean

                    when (isEugateHit) {
                        // Age verified: continue with the regular start-up below
                        true -> {}

                        // An explicit false routes to ResourcesForYouState and skips all setup
                        // below.
                        false -> {
                            viewmodel.rootStateStream.emit(
                                RootState.ResourcesForYouState(
                                    startChatResponse.userIdentifier
                                )
                            )
                            return
                        }

                        // With no verdict, the sign-in prompts stored above decide the route. If
                        // they are enabled, the age gate is shown. If not, onboarding is reset and
                        // home is shown without the setup below.
                        null -> {
                            Log.d("fullName","agegate screen showing api called")
                            val signInPromptEnabled = viewmodel.loginPromptManager.isSignInPromptEnabled()
                            if (signInPromptEnabled) {
                                viewmodel.rootStateStream.emit(
                                    RootState.AgeGateState(
                                        startChatResponse.userIdentifier
                                    )
                                )
                            } else {
                                viewmodel.settingsManager.resetOnboarding()
                                viewmodel.rootStateStream.emit(RootState.HomeState())
                            }
                            return
                        }
                    }
                }

                // Reached only when onboarding is not finished or age is explicitly verified. A
                // null globals map is stored as empty.
                viewmodel.remoteConfigStore.setGlobals(startChatResponse.globals ?: emptyMap())
                viewmodel.remoteConfigStore.setFeaturesEnabled(startChatResponse.featuresEnabled)
                // Must be set here because fetchMostRecentMessages at the end reads this id.
                viewmodel.conversationManager.conversationId = conversationManagerResponse.sid
                viewmodel.conversationManager.setPiAgentsEnabled(startChatResponse.piAgentsEnabled)
                viewmodel.conversationManager.setMainConversationId(
                    conversationManagerResponse.sid,
                )
                viewmodel.conversationManager.setRemainingLimit(
                    startChatResponse.remainingLimit
                )
                viewmodel.conversationManager.setQuotaRestorationDate(
                    startChatResponse.quotaRestorationDate,
                )
                viewmodel.conversationManager.setLastStartChatTime(
                    Calendar.getInstance().timeInMillis
                )
                viewmodel.conversationManager.setHelpAndSupportDisabled(
                    startChatResponse.helpAndSupportDisabled
                )

                // Missing name fields are stored as empty strings, so these setters never receive
                // null. The user identifier is saved as the email.
                viewmodel.settingsManager.setFirstName(startChatResponse.firstName ?: "")
                viewmodel.settingsManager.setUserEmail(startChatResponse.userIdentifier ?: "")
                viewmodel.settingsManager.setFullName(startChatResponse.fullName ?: "")

                Log.d("euuk","rootviewmodelstartChatisEuUkUser ")
                viewmodel.settingsManager.setEuUk(restricted)

                viewmodel.settingsManager.initialize(
                    startChatResponse.preferredVoice,
                    startChatResponse.voices.map {
                        PiVoice(
                            it.tag,
                            it.displayName,
                            it.color,
                            it.previewUrl
                        )
                    },
                )

                val trialTurns = startChatResponse.remainingTrialTurns
                // Only a null showSubscriptionModal rewrites the trial flag. With null and
                // remainingTrialTurns 3, trial becomes true. With null and no turns, it becomes
                // false. A true or false argument leaves the stored flag unchanged.
                if (showSubscriptionModal == null) {

                    val haveTrial = trialTurns != null
                    viewmodel.tokenStorage.setTrial(isTrial = haveTrial)
                }
                val data = startChatResponse.signInPrompts ?: emptyList()
                viewmodel.loginPromptManager.setSignInPrompts(data, trialTurns)
                viewmodel.messageHistoryProvider.fetchMostRecentMessages(viewmodel.conversationManager.conversationId)

                viewmodel.rootStateStream.emit(RootState.HomeState())
            } catch (ex: Exception) {
                // The exception message is parsed as a JSON APIError body. A null message or any
                // parse failure leaves apiError null, so ErrorState may carry no detail.
                val apiError: APIError? = try {
                    ex.message?.let {
                        Moshi.Builder().build().adapter(APIError::class.java).fromJson(it)
                    }
                } catch (e: Exception) {
                    null
                }

                viewmodel.rootStateStream.emit(RootState.ErrorState(apiError))
                return

            }
        }
    }
}
