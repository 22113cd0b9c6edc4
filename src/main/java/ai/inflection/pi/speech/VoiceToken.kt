/*
 * Describes a voice token with region, expiry and JWT. A generated Moshi adapter reads it from
 * JSON, and tokens are compared by value.
 */
package ai.inflection.pi.speech

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VoiceToken(
    val expiresAt: Long,
    val region: String,
    val jwt: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoiceToken) return false
        if (region != other.region) return false
        if (expiresAt != other.expiresAt) return false
        if (jwt != other.jwt) return false
        return true
    }

    /**
     * Uses the same three fields as equals and boxes expiresAt to take its Long hash.
     */
    override fun hashCode(): Int {
        var acc = region.hashCode()
        acc = acc * 31 + java.lang.Long.valueOf(expiresAt).hashCode()
        acc = acc * 31 + jwt.hashCode()
        return acc
    }

    override fun toString(): String =
        "VoiceToken(region=" + region + ", expiresAt=" + expiresAt + ", jwt=" + jwt + ")"
}
