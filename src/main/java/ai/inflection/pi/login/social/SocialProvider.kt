package ai.inflection.pi.login.social

/** Social sign-in providers; [value] is the provider name sent to the server. */
enum class SocialProvider(val value: String) {
    FACEBOOK("facebook"),
    GOOGLE("google"),
}
