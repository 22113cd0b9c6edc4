/*
 * Nullable values serialized to JSON by CreateUserRequestJsonAdapter; every field may be null and
 * the last five default to null.
 */
package ai.inflection.pi.login.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateUserRequest(
    val firstName: String?,
    val phoneNumber: String?,
    val codeFlow: String? = null,
    val ageVerified: Boolean? = null,
    val shareData: Boolean? = null,
    val shareVoiceData: Boolean? = null,
    val termsAgreed: Boolean? = null
)
