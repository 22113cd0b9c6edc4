/*
 * Navigation argument setup that marks the argument as accepting null values.
 */
package ai.inflection.pi.home

import androidx.navigation.NavArgumentBuilder

internal object NullableArgumentInitializer : (NavArgumentBuilder) -> Unit {
  override fun invoke(navArgumentBuilder: NavArgumentBuilder) {
    navArgumentBuilder.nullable = true
  }

}
