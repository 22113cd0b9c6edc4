package ai.inflection.pi

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager

/** The app's in-app update manager: Play's, which starts the update flows over the activity. */
object AppUpdateManagerFactory {
    fun create(context: Context): AppUpdateManager =
        com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(context)
}
