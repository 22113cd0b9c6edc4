/*
 * Function object that stores the given menu item id, never null, in Compose state.
 */
package ai.inflection.pi.home

import androidx.compose.runtime.MutableState

internal class MenuItemIdSetterAlt(
  private val  selectedMenuItemId: MutableState<String>
) : (String) -> Unit {
  override fun invoke(itemId: String) {
    selectedMenuItemId.value = itemId
  }

}
