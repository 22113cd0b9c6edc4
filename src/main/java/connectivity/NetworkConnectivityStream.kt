/*
 * Tracks connectivity in a StateFlow that is seeded from NetworkUtils at construction and updated
 * by a default-network callback registered in init. close unregisters that callback.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import ai.inflection.pi.library.networking.api.NetworkUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the device has an internet connection, kept current by a network callback. */
class NetworkConnectivityStream(private val context: Context) {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    private val connected = MutableStateFlow(currentlyConnected())

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            connected.value = true
        }

        // onAvailable sets true at once, but onLost asks NetworkUtils again, because another
        // network may still be up after one is lost.
        override fun onLost(network: Network) {
            connected.value = currentlyConnected()
        }
    }

    init {
        // The callback is registered in the constructor, so each instance keeps a registration
        // until close is called.
        connectivityManager?.registerDefaultNetworkCallback(callback)
    }

    private fun currentlyConnected(): Boolean = NetworkUtils.isNetworkAvailable(context)

    fun isConnected(): Boolean = connected.value

    /** Emits true while connected, false while offline. */
    fun connectivityFlow(): StateFlow<Boolean> = connected.asStateFlow()

    fun close() {
        // runCatching absorbs the exception thrown for an unregistered callback, so calling close
        // twice does not throw.
        runCatching { connectivityManager?.unregisterNetworkCallback(callback) }
    }
}
