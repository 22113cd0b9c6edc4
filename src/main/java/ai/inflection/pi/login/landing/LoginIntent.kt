package ai.inflection.pi.login.landing

/**
 * Whether a social login signs in or signs up; [value] is sent as the request's flow and kept as
 * LoginConfig.route ("login" is that route's default).
 */
enum class LoginIntent(val value: String) {
    SIGN_IN("login"),
    SIGN_UP("signup"),
}
