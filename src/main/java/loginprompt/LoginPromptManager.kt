package loginprompt

import auth.AuthenticationTokenStorage

/** What to do before a message is sent by a user who is not signed in. */
enum class LoginPromptAction { NO_ACTION, OPTIONAL, REQUIRED }

/**
 * Decides when a trial user is asked to sign in: at the message counts start chat lists in
 * signInPrompts (optional), and always once no trial turns are left (required).
 */
class LoginPromptManager(private val tokenStorage: AuthenticationTokenStorage) {
    private var signInPrompts: List<Int> = emptyList()
    private var remainingTurns: Int? = null
    private var lastPromptedCount = -1

    /** Messages sent while signed out. */
    var loggedOutUserMessageCount = 0
        private set

    fun isLoggedIn(): Boolean = !tokenStorage.isTrial()

    fun isSignInPromptEnabled(): Boolean = signInPrompts.isNotEmpty()

    fun getRemainingTurns(): Int? = remainingTurns

    fun setSignInPrompts(prompts: List<Int>, remainingTrialTurns: Int?) {
        signInPrompts = prompts
        remainingTurns = remainingTrialTurns
    }

    /** The server refused a message for want of trial turns: sign-in is required from now on. */
    fun showPrompt(properties: Map<String, Any>, remainingTurns: Int) {
        this.remainingTurns = remainingTurns
    }

    fun checkAction(): LoginPromptAction = when {
        isLoggedIn() -> LoginPromptAction.NO_ACTION
        remainingTurns == 0 -> LoginPromptAction.REQUIRED
        loggedOutUserMessageCount in signInPrompts && loggedOutUserMessageCount != lastPromptedCount -> {
            lastPromptedCount = loggedOutUserMessageCount
            LoginPromptAction.OPTIONAL
        }
        else -> LoginPromptAction.NO_ACTION
    }

    /** A message passed the check and is being sent: counts it against the trial. */
    fun clear() {
        if (isLoggedIn()) return
        loggedOutUserMessageCount++
        remainingTurns = remainingTurns?.let { maxOf(it - 1, 0) }
    }

    fun reset() {
        signInPrompts = emptyList()
        remainingTurns = null
        lastPromptedCount = -1
        loggedOutUserMessageCount = 0
    }
}
