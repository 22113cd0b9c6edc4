/*
 * Starts resolving a stable user id at app startup and hands out the shared AnalyticsBus at once,
 * before the id is known. A background coroutine asks the user id service and completes the bus's
 * events with the answer. When the call fails or returns no id, it completes them with a random
 * UUID instead, so readers such as the attribution listener can await it.
 */
package ai.inflection.pi.initializer

import ai.inflection.pi.analytics.AnalyticsBus
import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.android.EntryPointAccessors
import api.UserIdClient
import di.InitializerEntryPoint
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PiStableUserIdInitializer : Initializer<AnalyticsBus> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context): AnalyticsBus {
        val deps = EntryPointAccessors.fromApplication(
            context,
            InitializerEntryPoint::class.java
        )
        val dispatcher = deps.ioDispatcher()
        val userIdClient = deps.userIdClient()
        val userIdProvider = deps.userIdProvider()

        // Resolves the id in the background without blocking the calling thread. fetchStableUserId
        // never throws, so events is always completed once.
        CoroutineScope(dispatcher).launch {
            val userId = fetchStableUserId(userIdClient)
            userIdProvider.events.complete(userId)
        }
        return userIdProvider
    }

    private suspend fun fetchStableUserId(userIdClient: UserIdClient): String {
        val response = try {
            userIdClient.getUserId()
        } catch (e: Exception) {
            return UUID.randomUUID().toString()
        }

        // A null userId is replaced by a random UUID, the same fallback as a failed call.
        return try {
            response.userId ?: UUID.randomUUID().toString()
        } catch (e: Exception) {
            UUID.randomUUID().toString()
        }
    }
}
