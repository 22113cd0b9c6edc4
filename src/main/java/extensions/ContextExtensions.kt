package extensions

import activityresult.ActivityResolver
import android.app.Activity
import android.content.Context

/** The activity this context belongs to. */
fun Context.findActivity(): Activity = ActivityResolver.find(this)
