/*
 * Lets code in package y use conversation.ConversationManager under the same name.
 */
package y

typealias ConversationManager = conversation.ConversationManager
