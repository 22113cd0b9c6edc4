/*
 * Holds four nullable user fields that Moshi reads from and writes to JSON.
 */
package ai.inflection.pi.root.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponse(
    val firstName: String?,
    val isSuspended: Boolean?,
    val isWaitlisted: Boolean?,
    val phoneNumber: String?
)
