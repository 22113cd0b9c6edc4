package ai.inflection.pi.messaging.views

import ai.inflection.pi.CompositeKeyHashUpdate
import ai.inflection.pi.LayoutContentEnd
import ai.inflection.pi.LayoutContentStart
import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.richtext.RichTextRenderer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import com.halilibo.richtext.ui.RichTextScope
import io.sentry.compose.SentryModifier
import units.DpValue

class PiRichTextBubble(
    private val shouldExpandHeight: () -> Boolean,
    private val getLastItemMinHeight: () -> DpValue,
    private val messageEntry: MessageEntry,
    private val containsCardBlock: Boolean,
    private val uiState: MessageViewState,
    private val textFieldValue: TextFieldValue,
    private val containsReminder: Boolean,
    private val containsToDo: Boolean,
    private val viewModel: MessageViewModel,
) : (RichTextScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: RichTextScope,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // When the caller left scope's low bits at zero, they are filled from
        // composer.changed(scope): 4 if it changed, 2 if not.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        // Skipping needs the masked value to be exactly 18, that is 2 (scope unchanged) plus the
        // caller's 16 bit; with changed = 0 and an unchanged scope, dirty is 2, 2 and 0x5b gives
        // 2, so the body still runs.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val companion = SentryModifier.a("MessageBubble")
            // bottom padding only
            val paddedModifier =
                androidx.compose.foundation.layout.g0_2.j(
                    Modifier,
                    0f,
                    0f,
                    0f,
                    12f,
                    7,
                )
            // The height lambdas are read on each composition; when expansion is off,
            // then(Modifier) adds nothing to the padded modifier.
            val bubbleModifier =
                companion.then(
                    if (shouldExpandHeight()) {
                        paddedModifier.then(
                            androidx.compose.foundation.layout.t0_2.h(Modifier, getLastItemMinHeight().value, 0f, 2)
                        )
                    } else {
                        paddedModifier.then(Modifier)
                    }
                )
            val verticalArrangement = androidx.compose.foundation.layout.f_2.g(16f)
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = androidx.compose.foundation.layout.q_2.a(
                verticalArrangement,
                androidx.compose.ui.c_2.a_2.m,
                composer,
            )
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeConstructor = androidx.compose.ui.node.g_2.a_2.b_5
            val materializer = androidx.compose.ui.layout.w_2.a(bubbleModifier)
            if (composer.applier == null) {
                androidx.compose.runtime.h_2.b()
            }
            composer.startReusableNode()
            // A node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            androidx.compose.runtime.y1_2.a(composer, measurePolicy, androidx.compose.ui.node.g_2.a_2.e)
            androidx.compose.runtime.y1_2.a(composer, localMap, androidx.compose.ui.node.g_2.a_2.d_4)
            val setCompositeKeyHash = androidx.compose.ui.node.g_2.a_2.f
            // The key hash is written for a new node or when the remembered hash differs.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                CompositeKeyHashUpdate.update(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            LayoutContentStart.start(0, materializer, androidx.compose.runtime.V0_2(composer), composer, 2058660585)
            composer.startReplaceableGroup(1399031077)
            // Nodes render in message order, each getting only scope's change bits.
            for (node in messageEntry.nodes) {
                RichTextRenderer.render(scope, node.astNode, composer, dirty and 0xe)
            }
            composer.endReplaceableGroup()
            val data = messageEntry.data

            if (containsCardBlock) {
                composer.startReplaceableGroup(1399031409)
                val shoppingData = uiState.shoppingDataMap[data.id]
                val shoppingList = shoppingData?.shoppingList
                // The error comes from the shared shoppingDataError, not from this message's
                // entry; a message without an entry passes a null list.
                val errorText = uiState.shoppingDataError
                val error = errorText != null
                ProductListCard(
                    textFieldValue,
                    shoppingList,
                    uiState.isLoadingShoppingData,
                    error,
                    errorText,
                    null,
                    composer,
                    64,
                    32,
                )
                composer.endReplaceableGroup()
            } else if (containsReminder) {
                composer.startReplaceableGroup(1399032317)
                val actionReminder = uiState.reminderDataMap[data.id]
                // After sorting, distinctBy keeps the first entry per reminder id, so two entries
                // with id 7 leave only the one the comparator puts first; null reminders all share
                // one key.
                val actionReminderList = actionReminder?.sortedWith(ReminderComparator())?.distinctBy { it?.reminder?.id }

                // No reminder entry for this message means no view.
                if (actionReminder != null && actionReminderList != null) {
                    ShowReminderView(
                        true,
                        actionReminderList,
                        emptyList(),
                        viewModel,
                        data.id,
                        composer,
                        4550,
                        0
                    )
                }
                composer.endReplaceableGroup()
            } else if (containsToDo) {
                composer.startReplaceableGroup(1399033474)
                val actionToDo = uiState.todosDataMap[data.id]
                val actionToDoList = actionToDo?.sortedWith(TodoComparator())?.distinctBy { it?.todo?.id }

                if (actionToDo != null) {
                    // keyed by the list's size and hash
                    composer.startMovableGroup(1399034082, composer.joinKey(actionToDo.size, actionToDo.hashCode()))
                    if (actionToDoList != null) {
                        ShowReminderView(
                            false,
                            emptyList(),
                            actionToDoList,
                            viewModel,
                            data.id,
                            composer,
                            4662,
                            0
                        )
                    }
                    composer.endMovableGroup()
                }
                composer.endReplaceableGroup()
            } else {
                // The empty group keeps the group structure consistent when no flag is set.
                composer.startReplaceableGroup(1399034929)
                composer.endReplaceableGroup()
            }
            LayoutContentEnd.end(composer)
        }
    }
}
