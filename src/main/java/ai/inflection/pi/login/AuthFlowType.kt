package ai.inflection.pi.login

/** The flow a login belongs to, as reported in auth analytics. */
enum class AuthFlowType(val value: String) {
    PROFILE("profile"),
    ONBOARDING("onboarding"),
}
