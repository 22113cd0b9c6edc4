/*
 * Decides which Sentry events are sent. Debug-level events, common network failures, cancellations
 * and HTTP client errors are dropped by returning null, and everything else passes through
 * unchanged.
 */
package ai.inflection.pi.initializer

import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

class SentryEventFilter : SentryOptions.BeforeSendCallback {
    override fun execute(event: SentryEvent, hint: Hint): SentryEvent? {
        // drop debug-level events
        if (SentryLevel.DEBUG.equals(event.level)) {
            return null
        }

        // A null throwable matches none of the checks below, so the event is kept.
        val throwable = event.throwable

        // network failures and cancellations are not reported
        when (throwable) {
            is UnknownHostException, is SocketTimeoutException, is SocketException,
            is CancellationException -> return null
        }

        // client errors (4xx) are not reported
        if (throwable is HttpException && throwable.code() in 400 until 500) {
            // 400 until 500 covers 400 to 499, so a 404 is dropped while a 500 is reported.
            return null
        }

        return event
    }
}
