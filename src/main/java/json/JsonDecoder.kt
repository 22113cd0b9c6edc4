package json

import com.squareup.moshi.JsonAdapter

object JsonDecoder {
    /** Decodes [data] with [adapter]; a JSON null is an error. */
    fun <T> decode(adapter: JsonAdapter<T>, data: String): T =
        adapter.fromJson(data) ?: throw com.squareup.moshi.JsonDataException("null for $data")
}
