package ai.inflection.pi.messaging

/** Set by the chat screen so the view model can hand it the steps only the screen can take. */
interface LoginDialogPresenter {
    fun showLoginDialog()
    fun startVoiceCall()
    suspend fun refreshMessages()
}
