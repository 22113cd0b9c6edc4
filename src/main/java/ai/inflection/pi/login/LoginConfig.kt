/*
 * Holds mutable login state: phone number, chosen login method and route.
 */
package ai.inflection.pi.login

/**
 * Login configuration.
 */
class LoginConfig {
    var phoneNumber: String? = null
    var loginMethod: LoginRoute = LoginRoute.Start
    var route: String = "login"
}
