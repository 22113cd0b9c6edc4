/*
 * Re-exports loginprompt.LoginPromptManager here; both names denote one class.
 */
package login

typealias LoginPromptManager = loginprompt.LoginPromptManager
