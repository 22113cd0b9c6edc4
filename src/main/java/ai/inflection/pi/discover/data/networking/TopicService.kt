/*
 * Retrofit endpoints for the discover feed and related topics. The paths start with a slash, so
 * they resolve from the server root. Results arrive as ApiResponse values instead of thrown
 * errors.
 */
package ai.inflection.pi.discover.data.networking

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

import ai.inflection.pi.discover.data.networking.model.DiscoverResponse
import ai.inflection.pi.discover.data.networking.model.RelatedTopicsRequest
import ai.inflection.pi.discover.data.networking.model.RelatedTopicsResponse

import com.skydoves.sandwich.ApiResponse

interface TopicService {

    @POST("/api/discover/related-topics")
    suspend fun fetchRelatedTopics(@Body request: RelatedTopicsRequest): ApiResponse<RelatedTopicsResponse>

    /**
     * Every feed request sends version header 2.
     */
    @GET("/api/discover")
    @Headers("X-Api-Version: 2")
    suspend fun fetchDiscover(): ApiResponse<DiscoverResponse>

}
