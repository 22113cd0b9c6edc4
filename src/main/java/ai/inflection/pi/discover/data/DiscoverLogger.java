/*
 * Logs prefix plus message at debug level under the given tag.
 */
package ai.inflection.pi.discover.data;

import android.util.Log;

public final class DiscoverLogger {
    public static void logDebug(String prefix, String message, String tag) {
        Log.d(tag, prefix + message);
    }
}
