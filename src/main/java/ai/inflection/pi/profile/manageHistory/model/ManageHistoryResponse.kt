/*
 * Moshi models for a history-management response. The wrapper's historyData object may be null,
 * and HistoryData binds eight nullable fields by explicit @Json names, so absent keys decode to
 * null.
 */
package ai.inflection.pi.profile.manageHistory.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * {
 * "historyData": {
 * "id": 0,
 * "userId": 0,
 * "state": "string",
 * "lastDownloadDevice": "string",
 * "lastDownloadTime": "string",
 * "generationTime": "string",
 * "historyFileLocation": "string",
 * "requestedTime": "string"
 * }
 * */

@JsonClass(generateAdapter = true)
data class ManageHistoryResponse(@Json(name = "historyData") val historyData: HistoryData?) {

  /**
   * Fields bind by JSON name, so their declaration order need not match the sample above.
   */
  @JsonClass(generateAdapter = true)
  data class HistoryData(
    @Json(name = "generationTime") val generationTime: String?,
    @Json(name = "historyFileLocation") val historyFileLocation: String?,
    @Json(name = "id") val id: Int?,
    @Json(name = "lastDownloadDevice") val lastDownloadDevice: String?,
    @Json(name = "lastDownloadTime") val lastDownloadTime: String?,
    @Json(name = "requestedTime") val requestedTime: String?,
    @Json(name = "state") val state: String?,
    @Json(name = "userId") val userId: Int?,
  )
}
