/*
 * Function object that stores the given chat id, null included, in Compose state.
 */
package ai.inflection.pi.home

import androidx.compose.runtime.MutableState

internal class ChatIdSetterAlt(
  private val  selectedChatId: MutableState<String?>
) : (String?) -> Unit {
  override fun invoke(chatId: String?) {
    selectedChatId.value = chatId
  }

}
