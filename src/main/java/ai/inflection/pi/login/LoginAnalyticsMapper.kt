package ai.inflection.pi.login

import ai.inflection.pi.analytics.AnalyticsEvent

/** Values reported by the login analytics events. */
object LoginAnalyticsMapper {
    /** How the user signs in. */
    enum class AuthProvider(val value: String) {
        FACEBOOK("facebook"),
        GOOGLE("google"),
        PHONE("phone"),
        PHONE_NUMBER("phone_number"),
    }

    /** Where the login was opened from: a prompt in the chat, the menu, or elsewhere. */
    enum class LoginSource(val value: String) {
        PROMPT("prompt"),
        MENU("menu"),
        UNKNOWN("unknown"),
    }

    /** The event of a verification code accepted for a phone login opened from [source]. */
    fun loginEvent(source: LoginSource) = AnalyticsEvent(
        "onboarding:verification-code-submitted",
        mapOf("source" to source.value, "provider" to AuthProvider.PHONE_NUMBER.value),
    )
}
