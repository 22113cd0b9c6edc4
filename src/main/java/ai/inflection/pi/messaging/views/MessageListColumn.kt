/*
 * Composable content for an animated-visibility block that lays out the chat's message list. It
 * builds a LastItemMinHeight from the top offset, context and viewport size, remembers one
 * ViewPortSizeUpdater over viewPortSize, and passes a new MessageListBuilder (view state,
 * callbacks, thinking-dots animation) to the lazy list call with the list state, padding and
 * arrangement. viewPortSize is shared state: the remembered updater is built over it and
 * LastItemMinHeight reads it.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel
import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import io.sentry.compose.SentryModifier
import units.PixelSize

class MessageListColumn(
    private val modifier: Modifier,
    private val state: LazyListState,
    private val offsetFromTop: () -> Int,
    private val context: Context,
    private val viewPortSize: MutableState<PixelSize>,
    private val uiState: MessageViewState,
    private val piEnabledOrNot: Boolean,
    private val textFieldValue: TextFieldValue,
    private val onLongPressItem: (Int) -> Unit,
    private val onclickChildChat: (Int) -> Unit,
    private val viewModel: MessageViewModel,
    private val piThinkingDots: com.airbnb.lottie.compose.l_2,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        // The same value feeds both the vertical arrangement and the content padding below, so
        // changing it moves both.
        val currentPaddingInDp = 8f
        // Used for both the start and end arguments of the modifier call below.
        val extraPaddingDp = 24f
        val lastItemMinHeight = LastItemMinHeight(
            offsetFromTop,
            context,
            viewPortSize,
        )
        // start, top and end padding; bottom keeps its default
        val minItemHeightChunk = androidx.compose.foundation.layout.g0_2.j(
            modifier,
            extraPaddingDp,
            50f,
            extraPaddingDp,
            0f,
            8,
        )
        // The size callback is remembered once, without a key
        composer.startReplaceableGroup(-1439797537)
        // rememberedValue returns Composer.Empty on first composition, so the updater is created
        // and stored once and later recompositions reuse that same instance.
        var sizeChangedCallback = composer.rememberedValue()
        if (sizeChangedCallback == Composer.Empty) {
            sizeChangedCallback = ViewPortSizeUpdater(viewPortSize)
            composer.updateRememberedValue(sizeChangedCallback)
        }
        composer.endReplaceableGroup()
        // The remembered value comes back untyped, so it is cast to the callback type it was
        // stored as.
        @Suppress("UNCHECKED_CAST")
        val lazyColumnHeight = androidx.compose.ui.layout.Y_2.a(
            minItemHeightChunk,
            sizeChangedCallback as (PixelSize) -> Unit,
        )
        val verticalArrangement = androidx.compose.foundation.layout.f_2.g(currentPaddingInDp)
        val contentPadding = androidx.compose.foundation.layout.g0_2.a(
            0f,
            currentPaddingInDp,
            1,
        )
        val local = SentryModifier.a("MessagesLazyColumn")
        val modifier2 = lazyColumnHeight
        // A new builder is made on each invoke, capturing the current uiState, text field value
        // and last-item height helper.
        val listBuilder = MessageListBuilder(uiState, piEnabledOrNot, textFieldValue, lastItemMinHeight, onLongPressItem, onclickChildChat, viewModel, piThinkingDots)
        // The local modifier goes first in the chain, ahead of the padded, size-callback modifier.
        val modifier3 = local.then(modifier2)
        androidx.compose.foundation.lazy.a_2.a(modifier3, state, contentPadding, false, verticalArrangement, null, null, false, listBuilder, composer, 28032, 224)
    }
}
