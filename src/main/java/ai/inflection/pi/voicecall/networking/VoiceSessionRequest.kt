/*
 * Moshi-serializable request carrying a single conversation string, with a generated JSON adapter.
 */
package ai.inflection.pi.voicecall.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoiceSessionRequest(val conversation: String)
