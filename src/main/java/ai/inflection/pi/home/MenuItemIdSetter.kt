/*
 * Callable that writes a non-null menu item id into shared Compose state.
 */
package ai.inflection.pi.home

import androidx.compose.runtime.MutableState

internal class MenuItemIdSetter(
  private val  selectedMenuItemId: MutableState<String>
) : (String) -> Unit {
  override fun invoke(itemId: String) {
    selectedMenuItemId.value = itemId
  }

}
