/*
 * Callable that writes a chat id, or null, into shared Compose state.
 */
package ai.inflection.pi.home

import androidx.compose.runtime.MutableState

internal class ChatIdSetter(
  private val  selectedChatId: MutableState<String?>
) : (String?) -> Unit {
  override fun invoke(chatId: String?) {
    selectedChatId.value = chatId
  }

}
