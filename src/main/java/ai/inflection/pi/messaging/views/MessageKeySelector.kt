/*
 * Keys each entry by its message id and ignores the index.
 */
package ai.inflection.pi.messaging.views

object MessageKeySelector : (Int, MessageEntry) -> String {
    override fun invoke(_k: Int, messageEntry: MessageEntry) = messageEntry.data.id
}
