package ai.inflection.pi.login.landing

/** Whether a social login signs in or signs up; [value] is sent as the request's flow. */
enum class LoginIntent(val value: String) {
    SIGN_IN("sign_in"),
    SIGN_UP("sign_up"),
}
