/*
 * A suspend function object that sends a social login for the stored provider and request through
 * whichever LoginClient it is given.
 */
package ai.inflection.pi.login.landing

import ai.inflection.pi.login.networking.SocialLoginRequest
import api.LoginClient

class SocialLoginContinuation(
    private val provider: String,
    private val request: SocialLoginRequest
) : suspend (LoginClient) -> Unit {
    override suspend fun invoke(loginClient: LoginClient) {
        loginClient.socialLogin(provider, request)
    }
}
