/*
 * Wraps a service so each suspend call made through it yields a NetworkResult instead of throwing.
 * Execute checks connectivity through the context, runs the call with the service as receiver, and
 * maps each caught exception type to a NetworkError subtype.
 */
package ai.inflection.pi.library.networking.api

import android.content.Context
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

class ServiceWrapper<T>(
    private val service: T,
    private val context: Context
) {

    /**
     * Runs [call] on the service after a connectivity check and maps thrown exceptions
     * to the matching [NetworkError].
     */
    suspend fun <R> execute(call: suspend T.() -> R): NetworkResult<R> {
        // Returns before invoking the service when offline, so this error carries no cause.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return NetworkResult.Error(NetworkError.NoNetwork("No internet connection"))
        }
        return try {
            val result = service.call()
            NetworkResult.Success(result)
        } catch (e: UnknownHostException) {
            NetworkResult.Error(NetworkError.HostNotFound(e.message ?: "Host not found", e))
        } catch (e: SocketTimeoutException) {
            NetworkResult.Error(NetworkError.Timeout(e.message ?: "Request timed out", e))
        } catch (e: SSLException) {
            NetworkResult.Error(NetworkError.SecurityError(e.message ?: "SSL error", e))
        } catch (e: SecurityException) {
            NetworkResult.Error(NetworkError.SecurityError(e.message ?: "Security error", e))
        } catch (e: HttpException) {
            val errorBody = try {
                // Uses the non-empty response error body as the message, else the exception
                // message, else "HTTP error". Reading the body can throw, which falls back without
                // the body.
                e.response()?.errorBody()?.string()?.takeIf { it.isNotEmpty() } ?: e.message ?: "HTTP error"
            } catch (ex: Exception) {
                e.message ?: "HTTP error"
            }
            NetworkResult.Error(NetworkError.HttpError(e.code(), errorBody, e))
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates rather than being absorbed by
            // the generic Exception clause.
            throw e
        } catch (e: Exception) {
            NetworkResult.Error(NetworkError.UnknownError(e.message ?: "Unknown error occurred", e))
        }
    }
}
