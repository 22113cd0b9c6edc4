/*
 * Gives one public property holding the ServiceWrapper around LoginClient.
 */
package ai.inflection.pi.login.landing

import ai.inflection.pi.library.networking.api.ServiceWrapper
import api.LoginClient

class LoginClientHolder(
    val loginClientWrapper: ServiceWrapper<LoginClient>
)
