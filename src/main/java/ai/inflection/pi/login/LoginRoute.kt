/*
 * Closed set of login routes; only Home carries data, a forced flag.
 */
package ai.inflection.pi.login

sealed interface LoginRoute {
    object Welcome: LoginRoute

    object Start: LoginRoute

    object Onboarding: LoginRoute

    object Returning: LoginRoute

    data class Home(val forced: Boolean): LoginRoute
}
