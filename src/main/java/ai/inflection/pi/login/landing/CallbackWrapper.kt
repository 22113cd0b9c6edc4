package ai.inflection.pi.login.landing

import C4.A_2
import C4.B_2
import com.google.firebase.remoteconfig.RemoteConfigRegistrar

// Holds either a success callback or a Remote Config qualifier, depending on which interface is used
class CallbackWrapper(
    private val callback: Any
) : j4.e_2, C4.e_2 {
    /**
     * When used as j4.e_2, callback must be a CompletionCallback or this cast throws.
     */
    override fun b(result: Any?) {
        (callback as CompletionCallback).invoke(result)
    }

    /**
     * When used as C4.e_2, callback must be an A_2 or this cast throws.
     */
    override fun c(container: B_2): Any? = RemoteConfigRegistrar.a(callback as A_2, container)
}
