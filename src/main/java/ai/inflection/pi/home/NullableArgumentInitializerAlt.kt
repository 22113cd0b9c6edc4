/*
 * Singleton builder block that lets a navigation argument be absent or null.
 */
package ai.inflection.pi.home

import androidx.navigation.NavArgumentBuilder

internal object NullableArgumentInitializerAlt : (NavArgumentBuilder) -> Unit {
  override fun invoke(navArgumentBuilder: NavArgumentBuilder) {
    navArgumentBuilder.nullable = true
  }

}
