/*
 * Retrofit endpoint that POSTs one event as the request body, returning failures as ApiResponse
 * values.
 */
package ai.inflection.pi.analytics

import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SendEventApi {
  @POST("/proxy/api/event")
  suspend fun sendEvent(@Body request: SendEventRequest): ApiResponse<Unit>
}
