package ai.inflection.pi.audio.segment

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The segment upload: the audio file in field `file`, its metadata JSON in field `metadata`. */
interface SegmentClient {
    @Multipart
    @POST("/api/audio-segments")
    suspend fun upload(@Part file: MultipartBody.Part, @Part("metadata") metadata: RequestBody): ResponseBody
}

/** Sends segments to the server; an HTTP failure throws, so the manager keeps the local copy. */
class SegmentUploaderImpl(retrofit: Retrofit) : SegmentUploader {
    private val client = retrofit.create(SegmentClient::class.java)

    /** Returns the id the server gave the segment. */
    override suspend fun uploadSegment(
        conversationId: String,
        messageId: String?,
        startTime: Long,
        endTime: Long,
        transcribedText: String,
        file: File,
        sampleRate: Int,
        bitRate: Int,
        qualityMode: String,
        segmentType: String,
    ): String? {
        val metadata = AudioSegmentMetadata(
            conversationId, messageId, startTime, endTime, endTime - startTime, transcribedText, file.name,
            sampleRate, bitRate, qualityMode, segmentType,
        )
        val audio = file.asRequestBody("audio/${file.extension}".toMediaType())
        val body = client.upload(
            MultipartBody.Part.createFormData("file", file.name, audio),
            metadata.toJson().toRequestBody("application/json".toMediaType()),
        )
        return JSONObject(body.string()).optString("id").ifEmpty { null }
    }
}
