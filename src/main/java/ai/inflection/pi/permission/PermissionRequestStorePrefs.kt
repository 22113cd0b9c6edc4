/*
 * Stores the microphone-requested flag in a private SharedPreferences file, keyed by the
 * RECORD_AUDIO permission name. The flag reads false until markRequested writes true.
 */
package ai.inflection.pi.permission

import android.Manifest
import android.content.Context
import android.content.SharedPreferences

class PermissionRequestStorePrefs(
    private val context: Context,
) : PermissionRequestStore {

    /**
     * The file is opened only on the first read or write. apply() updates memory at once, so a
     * later wasRequested already sees true.
     */
    private val preferences: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("requested_permission", Context.MODE_PRIVATE)
    }

    override fun wasRequested(): Boolean = preferences
        .value
        .getBoolean(Manifest.permission.RECORD_AUDIO, false)

    override fun markRequested() {
        preferences
            .value
            .edit()
            .putBoolean(Manifest.permission.RECORD_AUDIO, true)
            .apply()
    }
}
