/*
 * Adapts a plain (Any?) -> Unit function into an OnSuccessListener, forwarding each result
 * unchanged.
 */
package ai.inflection.pi.login.landing

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackAdapter(
    private val function1: (Any?) -> Unit
) : OnSuccessListener<Any?> {
    override fun onSuccess(obj: Any?) {
        function1(obj)
    }
}
