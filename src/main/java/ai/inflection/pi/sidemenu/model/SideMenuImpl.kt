/*
 * Implements SideMenu by running both operations on the injected ioDispatcher. Loading history
 * builds a ChatHistoryFetchContinuation around the ConversationApi client, and renaming sends an
 * UpdateConversationRequest through that same client. A failed rename becomes a false result
 * instead of a thrown exception.
 */
package ai.inflection.pi.sidemenu.model

import ai.inflection.pi.discover.data.DiscoverLogger
import android.content.Context
import com.skydoves.sandwich.getOrThrow
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SideMenuImpl @Inject constructor(
    @ApplicationContext context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val sideMenuClient: ConversationApi,
) : SideMenu {

    override suspend fun loadSideMenu(): ChatHistoryContent? {
        return withContext(ioDispatcher) {
            // A new continuation is built and invoked on each call, and its possibly null result
            // is returned unchanged.
            ChatHistoryFetchContinuation(sideMenuClient)()
        }
    }

    override suspend fun updateConversationTitle(
        conversationId: String,
        title: String,
    ): Boolean {
        return withContext(ioDispatcher) {
            try {
                // getOrThrow throws on any non-success ApiResponse, so both API errors and
                // transport failures reach the catch below.
                sideMenuClient.updateConversation(
                    conversationId = conversationId,
                    request = UpdateConversationRequest(
                        title = title
                    )
                ).getOrThrow()
                true
            } catch (e: Exception) {
                DiscoverLogger.logDebug(
                    "update conversation title exception: ",
                    e.message,
                    "SideMenuImpl"
                )
                false
            }
        }
    }
}
