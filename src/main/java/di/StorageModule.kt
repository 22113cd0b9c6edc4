/*
 * Provides the app's private SharedPreferences file "pi_preferences", opened through the given
 * Context.
 */
package di

import android.content.Context
import android.content.SharedPreferences

class StorageModule {
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("pi_preferences", Context.MODE_PRIVATE)
}
