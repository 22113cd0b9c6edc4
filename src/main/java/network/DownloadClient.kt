package network

import ai.inflection.pi.profile.manageHistory.model.InitDownloadRequest
import ai.inflection.pi.profile.manageHistory.model.ManageHistoryResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

/** Chat-history export: state of the export, start one, record its download. */
interface DownloadClient {
    @GET("/api/history")
    suspend fun getDownloadableHistory(): ApiResponse<ManageHistoryResponse>

    @POST("/api/history")
    suspend fun initDownloadRequest(): ApiResponse<ManageHistoryResponse>

    @PATCH("/api/history")
    suspend fun updateDownloadHistory(@Body request: InitDownloadRequest): ApiResponse<ManageHistoryResponse>
}
