package ai.inflection.pi.initializer

import io.sentry.F2_2
import io.sentry.F_2
import io.sentry.R2_2
import io.sentry.v2_2
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

class SentryEventFilter : R2_2.c_2 {
    override fun a(event: v2_2, hint: F_2): v2_2? {
        // drop debug-level events
        if (F2_2.DEBUG.equals(event.H)) {
            return null
        }

        // May be null; the type checks below then fail, so the event is kept.
        val throwable = event.a()

        // network failures and cancellations are not reported
        when (throwable) {
            is UnknownHostException, is SocketTimeoutException, is SocketException,
            is CancellationException -> return null
        }

        // client errors (4xx) are not reported
        if (throwable is HttpException && throwable.code() in 400 until 500) {
            return null
        }

        return event
    }
}
