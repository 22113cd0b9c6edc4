/*
 * Reports whether the active network has internet capability, falling back to the older connection
 * info when no capabilities can be read.
 */
package ai.inflection.pi.library.networking.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {
    /** Whether the active network reaches the internet. */
    fun isNetworkAvailable(context: Context): Boolean {
        // A missing ConnectivityManager counts as available.
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return true
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return cm.activeNetworkInfo?.isConnected == true
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
