package ai.inflection.pi.login.landing

import j4.e_2

class SuccessCallbackAdapter(
    private val function1: (Any?) -> Unit
) : e_2 {
    /**
     * Every value is forwarded unchanged, including null.
     */
    override fun b(obj: Any?) {
        function1(obj)
    }
}
