/*
 * Holds the descriptive fields of one saved audio segment and renders them as a JSON object string
 * from a hand-built text template.
 */
package ai.inflection.pi.audio.segment

import org.json.JSONObject

data class AudioSegmentMetadata(
    val conversationId: String?,
    val messageId: String?,
    val startTime: Long,
    val endTime: Long,
    val duration: Long,
    val transcribedText: String?,
    val fileUrl: String,
    val sampleRate: Int,
    val bitRate: Int,
    val qualityMode: String,
    val segmentType: String,
) {
    /**
     * Only transcribedText goes through JSONObject.quote, which escapes quotes and control
     * characters. The other text fields are put inside plain double quotes as they are. A null
     * conversationId, messageId or transcript becomes the JSON literal null.
     */
    fun toJson(): String =
        """
      {
        "conversationId": ${conversationId?.let { "\"$it\"" } ?: "null"},
        "messageId": ${messageId?.let { "\"$it\"" } ?: "null"},
        "startTime": $startTime,
        "endTime": $endTime,
        "duration": $duration,
        "transcribedText": ${transcribedText?.let { JSONObject.quote(it) } ?: "null"},
        "fileUrl": "$fileUrl",
        "sampleRate": $sampleRate,
        "bitRate": $bitRate,
        "qualityMode": "$qualityMode",
        "segmentType": "$segmentType"
      }
    """.trimIndent()
}
