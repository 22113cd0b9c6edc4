/*
 * Sends analytics events to a remote event endpoint without blocking the caller. track adds
 * device, OS and app-build fields to the event's properties, then launches a coroutine on the IO
 * dispatcher. That coroutine drops the event when offline, serializes the properties to a JSON
 * string with Moshi and posts a SendEventRequest through the Retrofit API. Failures are sorted by
 * HTTP status or exception type, and only the rest are sent to Sentry.
 */
package ai.inflection.pi.analytics

import android.os.Build
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.StatusCode
import com.skydoves.sandwich.onFailure
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import connectivity.NetworkConnectivityStream
import errors.ErrorMapper
import io.sentry.Sentry
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Retrofit

class AnalyticsPlausibleImpl(retrofit: Retrofit, private val connectivityStream: NetworkConnectivityStream) : AnalyticsSink {
    /**
     * Never cancelled, so each launched send outlives the track call that started it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private val api: SendEventApi = retrofit.create(SendEventApi::class.java)

    override fun track(event: AnalyticsEvent) {
        val properties: MutableMap<String, String> = mutableMapOf()

        properties["device"] = Build.DEVICE
        properties["device-brand"] = Build.BRAND
        properties["device-manufacturer"] = Build.MANUFACTURER
        properties["os"] = "Android ${android.os.Build.VERSION.SDK_INT}"

        properties["version"] = "1.20.39"
        properties["build"] = "96"

        // In the map plus, right-hand entries win on duplicate keys, so a caller property named os
        // is replaced by the device value.
        val enrichedEvent = AnalyticsEvent(
            name = event.name,
            properties = event.properties + properties
        )
        scope.launch {
            // Connectivity is checked at send time; an offline event is dropped, not queued or
            // retried.
            if (!connectivityStream.isConnected()) {
                return@launch
            }

            // conditionally serialize.
            val propsString = if (enrichedEvent.properties.isEmpty()) {
                null
            } else {
                val moshi = Moshi.Builder().build()
                // The parameterized Map<String, String> type lets Moshi pick its map adapter, so
                // props is sent as one JSON string rather than a nested object.
                val adapter = moshi.adapter<Map<String, String>>(
                    Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
                )
                adapter.toJson(enrichedEvent.properties)
            }

            val url = "app://android-app.example/android/${enrichedEvent.name}"
            val req = SendEventRequest(
                name = enrichedEvent.name,
                domain = "android-app.example",
                props = propsString,
                url = url,
            )

            api.sendEvent(req)
                .onFailure {
                    val failureException = ErrorMapper.getThrowableFromFailure(this)

                    /// 需要忽略的异常类型
                    val ignoredSerializationExceptions =
                        listOf<Class<out Exception>>(
                            UnknownHostException::class.java,
                            SocketTimeoutException::class.java,
                            CancellationException::class.java,
                            SocketException::class.java
                        )

                    // Errors with status 401, 403, 500 or 502 are not reported, and any other
                    // status is. Exception failures are reported unless the exception is an
                    // instance of a listed type, subclasses included. Any other failure kind is
                    // reported.
                    val shouldReport = when (this) {
                        is ApiResponse.Failure.Error -> when (statusCode) {
                            StatusCode.Unauthorized,
                            StatusCode.Forbidden,
                            StatusCode.InternalServerError,
                            StatusCode.BadGateway,
                            -> false

                            else -> true
                        }

                        is ApiResponse.Failure.Exception ->
                            ignoredSerializationExceptions.none { type -> type.isInstance(exception) }

                        else -> true
                    }

                    if (shouldReport) {
                        Sentry.captureException(failureException)
                    }
                }
        }
    }

}
