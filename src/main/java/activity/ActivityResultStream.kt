/*
 * Gives this package the activity result stream type and a lookup of the Activity behind a
 * Context.
 */
package activity

import android.app.Activity
import android.content.Context

typealias ActivityResultStream = activityresult.ActivityResultStream

object ContextUtils {
    fun findActivity(context: Context): Activity = activityresult.ActivityResolver.find(context)
}
