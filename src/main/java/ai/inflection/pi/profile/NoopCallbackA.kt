/*
 * A callback that does nothing when invoked, for handlers needing no action.
 */
package ai.inflection.pi.profile

internal object NoopCallbackA: () -> Unit {
  override fun invoke() = Unit
}
