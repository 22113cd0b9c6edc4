/*
 * Sends a gzipped JSON batch by POST and reduces the reply to a status code, an optional redirect
 * URL and a value parsed from the body. Separately, it builds an HTTP data source that carries the
 * stored cookie. sendRequest reads the encoder and read timeout from outerThis as the backend
 * type, while b reads token storage from it as AudioPlayerExoImpl. Connection and encoding
 * failures come back as 500 or 400 results, not as exceptions.
 */
package ai.inflection.pi.audio

import android.util.Log
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import p1.r_2
import p3.s_2

class HttpDataSourceFactory(@JvmField val outerThis: Any) : p1.e_2.a_2 {

    @Throws(IOException::class)
    fun sendRequest(request: Any): o3.b_2.b_3 {
        val httpRequest = request as o3.b_2.a_2
        val backend = outerThis as o3.b_2
        val url = httpRequest.a
        val tag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = httpRequest.a.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 s, and the read timeout comes from the backend's g
        // field.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        connection.doOutput = true
        // Redirects are not followed here. A 301, 302 or 307 is returned to the caller with its
        // Location URL instead.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = httpRequest.c
        // The key header is added only when the request carries one; a null c sends the request
        // without it.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Only failures while opening the connection and writing the gzipped body are mapped to status codes.
        try {
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.a
                    val batch = httpRequest.b
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.a
                    val jsonWriter = V4.f_2(writer, config.a, config.b, config.c, config.d)
                    jsonWriter.h(batch)
                    jsonWriter.j()
                    // The writer sits over the gzip stream, so the JSON is compressed as it is
                    // written. This flush pushes buffered text down before the gzip and connection
                    // streams close.
                    jsonWriter.b.flush()
                }
            }
        } catch (e: ConnectException) {
            u3.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return o3.b_2.b_3(500, null, 0L)
        } catch (e: UnknownHostException) {
            u3.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return o3.b_2.b_3(500, null, 0L)
        } catch (e: T4.b_2) {
            u3.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return o3.b_2.b_3(400, null, 0L)
        } catch (e: IOException) {
            u3.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return o3.b_2.b_3(400, null, 0L)
        }
        val responseCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        u3.a_2.a(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        u3.a_2.a(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
        // For example, 200 reads the body, 404 returns (404, null, 0) and 302 skips to the
        // Location branch.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return o3.b_2.b_3(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    val nextRequestWaitMillis = s_2.a(BufferedReader(InputStreamReader(it))).a
                    return o3.b_2.b_3(responseCode, null, nextRequestWaitMillis)
                }
            }
        }
        val location = connection.getHeaderField("Location")
        return o3.b_2.b_3(responseCode, URL(location), 0L)
    }

    /**
     * Each call makes a new data source with the two 8000 values and an empty property set, then
     * adds the cookie if a token is stored.
     */
    override fun b(): p1.e_2 {
        val player = outerThis as AudioPlayerExoImpl
        val requestProperties = r_2()
        val dataSource = p1.j_2(8000, 8000, requestProperties)

        val cookie = player.tokenStorage.authTokenState()
        val header = if (cookie != null) {
            // For a token named sid with value abc, the header becomes Cookie: sid=abc.
            Pair("Cookie", cookie.name + "=" + cookie.value)
        } else {
            null
        }
        if (header != null) {
            val key = header.first
            val value = header.second
            val properties = dataSource.h
            // The lock makes resetting b and adding the header one step for other threads using
            // the same properties.
            synchronized(properties) {
                properties.b = null
                properties.a.put(key, value)
            }
        }
        return dataSource
    }
}
