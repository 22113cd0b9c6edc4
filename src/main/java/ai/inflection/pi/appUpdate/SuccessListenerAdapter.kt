/*
 * Bridges a Play Core task success callback to ForceUpdateLambda, passing the result through
 * unchanged.
 */
package ai.inflection.pi.appUpdate

import com.google.android.play.core.tasks.OnSuccessListener

internal class SuccessListenerAdapter(private val function: ForceUpdateLambda) : OnSuccessListener<Any?> {

	override fun onSuccess(result: Any?) = function.invoke(result)

}
