package network

import ai.inflection.pi.profile.manageHistory.model.InitDownloadRequest
import ai.inflection.pi.profile.manageHistory.model.ManageHistoryResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url
import okhttp3.ResponseBody

/** Chat-history export: state of the export, start one, record its download. */
interface DownloadClient {
    @GET("/api/history")
    suspend fun getDownloadableHistory(): ApiResponse<ManageHistoryResponse>

    @POST("/api/history")
    suspend fun initDownloadRequest(): ApiResponse<ManageHistoryResponse>

    @PATCH("/api/history")
    suspend fun updateDownloadHistory(@Body request: InitDownloadRequest): ApiResponse<ManageHistoryResponse>

    /** The prepared history file at historyFileLocation (absolute or relative to the base URL). */
    @Streaming
    @GET
    suspend fun downloadHistoryFile(@Url url: String): ResponseBody
}
