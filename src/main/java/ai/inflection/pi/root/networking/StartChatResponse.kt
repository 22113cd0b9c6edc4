/*
 * Holds the fields of the response that starts a chat, as Moshi reads them. Non-null fields
 * without defaults, such as mainConversation, must be present; only metadata and userIdentifier
 * have defaults.
 */
package ai.inflection.pi.root.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartChatResponse(
    val firstName: String?,
    val fullName: String?,
    val openerGenerated: Boolean,
    val remainingTrialTurns: Int?,
    val signInPrompts: List<Int>?,
    val voices: List<Voice>,
    val preferredVoice: String?,
    val globals: Map<String, Any>?,
    val featuresEnabled: List<String>,
    val mainConversation: Conversation,
    val remainingLimit: Int?,
    val quotaRestorationDate: String?,
    val dataFetchedTimeStamp: Long?,
    val metadata: Map<String, Any>? = null,
    val userIdentifier: String? = null,
    val piAgentsEnabled: Boolean,
    val helpAndSupportDisabled: Boolean,
    val isEuUkUser: Boolean?
)
