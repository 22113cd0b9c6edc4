/*
 * A state transform that marks a rename as in progress and keeps every other field as it was.
 */
package ai.inflection.pi.sidemenu.viewModel

import ai.inflection.pi.sidemenu.model.ChatHistoryState

internal object SeenStateUpdater:Function1<ChatHistoryState,ChatHistoryState> {override fun invoke(it:ChatHistoryState):ChatHistoryState=it.copy(isRenameInProgress=true)}
