/*
 * Re-exports loginprompt.LoginPromptManager under the prompt package name.
 */
package prompt

typealias LoginPromptManager = loginprompt.LoginPromptManager
