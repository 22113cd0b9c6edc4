/*
 * Carries the full and first names sent when saving account details, serialized through Moshi.
 */
package ai.inflection.pi.profile.account.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountDetailsRequest constructor(
    @Json(name = "fullName") val fullName: String,
    @Json(name = "firstName") val firstName: String
)
