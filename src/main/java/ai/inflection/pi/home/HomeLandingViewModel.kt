/*
 * A Hilt-injected view model with no logic of its own. It exposes the user settings, token
 * storage, login prompt and conversation managers to its screen as public properties.
 */
package ai.inflection.pi.home

import ai.inflection.pi.settings.UserSettingsManager
import androidx.lifecycle.ViewModel
import auth.AuthenticationTokenStorage
import conversation.ConversationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import login.LoginPromptManager

@Suppress("unused")
@HiltViewModel
class HomeLandingViewModel @Inject constructor(
    val userSettingsManager: UserSettingsManager,
    val authenticationTokenStorage: AuthenticationTokenStorage,
    val loginPromptManager: LoginPromptManager,
    val conversationManager: ConversationManager,
) : ViewModel()
