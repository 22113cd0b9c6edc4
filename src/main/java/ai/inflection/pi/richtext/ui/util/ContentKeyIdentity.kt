/*
 * Identity function used as a content key, so each state is its own key.
 */
package ai.inflection.pi.richtext.ui.util

object ContentKeyIdentity : (Any?) -> Any? {
   override fun invoke(state: Any?): Any? {
       return state
   }
}
