package logging

import android.util.Log

/** Log tags: the simple class name of the object that logs. */
object LogTag {
    fun of(obj: Any): String = obj.javaClass.name.substringAfterLast('.')

    fun get(obj: Any): String = of(obj)

    fun tag(obj: Any): String = of(obj)

    fun tagFor(obj: Any): String = of(obj)

    fun tagOf(obj: Any): String = of(obj)

    fun forClass(obj: Any): String = of(obj)
}

typealias LogTags = LogTag

/** The log tag of this object. */
val Any.tag: String get() = LogTag.of(this)

fun Any.tag(): String = LogTag.of(this)

fun Any.LogTag(): String = LogTag.of(this)

object Logger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
