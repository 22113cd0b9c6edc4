package ai.inflection.pi.sidemenu.model

/**
 * Side menu data operations. Both calls suspend, so they must be called from a coroutine.
 */
interface SideMenu {

    /**
     * Loads list of past conversations.
     */
    suspend fun loadSideMenu(): ChatHistoryContent?

    /**
     * Issues request to update a conversation title.
     *
     * @param conversationId    Conversation identifier.
     * @param title             New title for the conversation.
     * @return `true` once the new title is set, `false` if the request failed.
     */
    suspend fun updateConversationTitle(
        conversationId: String,
        title: String,
    ): Boolean

}
