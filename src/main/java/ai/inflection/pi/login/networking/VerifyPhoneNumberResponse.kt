/*
 * Holds one required Boolean, isRegistered, with no default; Moshi generates its JSON adapter.
 */
package ai.inflection.pi.login.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyPhoneNumberResponse(
    val isRegistered: Boolean
)
