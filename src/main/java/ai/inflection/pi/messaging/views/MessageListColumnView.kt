/*
 * Lays out the chat's messages as a LazyColumn whose rows are produced by MessageListBuilder. A
 * single viewPortSize state is updated from the column's measured size and also passed, with
 * offsetFromTop, to LastItemMinHeight. The resulting minimum height goes to the builder for the
 * last row.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.ui.unit.IntSize
import ai.inflection.pi.messaging.MessageViewModel
import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionResult
import io.sentry.compose.SentryModifier.sentryTag

/**
 * Draws the message list inside an animated-visibility scope; the rows themselves come from
 * MessageListBuilder.
 */
@Composable
fun AnimatedVisibilityScope.MessageListColumn(
    modifier: Modifier,
    state: LazyListState,
    offsetFromTop: () -> Int,
    context: Context,
    viewPortSize: MutableState<IntSize>,
    uiState: MessageViewState,
    piEnabledOrNot: Boolean,
    textFieldValue: TextFieldValue,
    onLongPressItem: (Int) -> Unit,
    onclickChildChat: (Int) -> Unit,
    viewModel: MessageViewModel,
    piThinkingDots: LottieCompositionResult,
) {
    // Used both as the gap between rows and as the list's top and bottom content padding.
    val currentPaddingInDp = 8f
    val extraPaddingDp = 24f
    // Derived from the scroll offset, the context and the current viewport size. It is handed to
    // the builder rather than applied here.
    val lastItemMinHeight = LastItemMinHeight(
        offsetFromTop,
        context,
        viewPortSize,
    )
    // start, top and end padding; bottom keeps its default
    val minItemHeightChunk = modifier.padding(start = extraPaddingDp.dp, top = 50.dp, end = extraPaddingDp.dp)
    // The size callback is remembered once, without a key, so viewPortSize is always fed by the
    // same instance.
    val sizeChangedCallback = remember { ViewPortSizeUpdater(viewPortSize) }
    // Placed after the padding, the callback receives the size inside the 24 dp side and 50 dp top
    // padding.
    val lazyColumnHeight = minItemHeightChunk.onSizeChanged(sizeChangedCallback)
    val verticalArrangement = Arrangement.spacedBy(currentPaddingInDp.dp)
    val contentPadding = PaddingValues(vertical = currentPaddingInDp.dp)
    // Captures every input, and LazyColumn runs it as its content to emit the rows.
    val listBuilder = MessageListBuilder(uiState, piEnabledOrNot, textFieldValue, lastItemMinHeight, onLongPressItem, onclickChildChat, viewModel, piThinkingDots)
    // The Sentry tag comes first, followed by the caller's modifier with the padding and size
    // callback.
    LazyColumn(
        modifier = Modifier.sentryTag("MessagesLazyColumn").then(lazyColumnHeight),
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        content = listBuilder,
    )
}
