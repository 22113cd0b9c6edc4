package logging

import android.util.Log

/** Log tags: the simple class name of the object that logs. */
object LogTag {
    fun of(obj: Any): String = obj.javaClass.name.substringAfterLast('.')
}

/** The log tag of this object. */
val Any.tag: String get() = LogTag.of(this)

object Logger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
