/*
 * Shows a topic's detail page as a lazy list with a close button drawn over it. The composable
 * collects the view model's UI state with lifecycle awareness and decodes the streamed base64
 * image once for each new string. It turns view-model events into navigation. The list shows the
 * header, then either thinking dots or the markdown content, then the related topics, a More ideas
 * button and a trailing singleton item. The remaining composables build those pieces: the header,
 * the related-topic rows with their shimmer placeholder, and the button.
 */
package ai.inflection.pi.discover.detail

import ai.inflection.pi.R
import ai.inflection.pi.discover.BackgroundBrush
import ai.inflection.pi.ui.components.CircleIconButton
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.ui.utils.UiEventHandler
import ai.inflection.pi.ui.utils.shimmer
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.halilibo.richtext.markdown.node.AstNode
import io.sentry.compose.SentryModifier.sentryTag
import model.RelatedTopic
import typography.AppTypography

/**
 * Topic detail: header image and title, the streamed markdown body (thinking dots until the first
 * text), the related topics and a button that asks for more of them.
 */
@Composable
fun TopicDetailView(viewModel: TopicDetailViewModel, navController: NavController) {
    // Each read of uiState.value below makes this composable recompose when the state changes, and
    // collection pauses while the lifecycle is below started.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // The Lottie composition is remembered across recompositions and is used only by the
    // thinking-dots item.
    val piThinkingDots = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.progressing_dots))
    // Streamed image bytes arrive base64-encoded; none decode to an empty array.
    val imageBase64 = uiState.value.imageBase64
    // Keyed on the string, so decoding runs again only when the string changes. Bad base64 is
    // caught by runCatching and also gives an empty array, which makes the header fall back to the
    // URL.
    val imageByteArray = remember(imageBase64) {
        imageBase64?.let { runCatching { Base64.decode(it, Base64.DEFAULT) }.getOrNull() } ?: ByteArray(0)
    }

    UiEventHandler(viewModel.events) { event ->
        when (event) {
            // The related topic replaces this detail on the back stack.
            is DetailEvent.GoToTopic -> navController.navigate("TOPIC_DETAIL/" + event.id) {
                // The pop target is the route pattern with its placeholder, not a concrete topic
                // id.
                popUpTo("TOPIC_DETAIL/{topicId}", PopUpToInclusiveAction)
            }
            DetailEvent.DismissEvent -> navController.popBackStack()
            // Retry needs nothing from the screen, so this branch does nothing.
            DetailEvent.RetryEvent -> {}
        }
    }

    // The close button comes after the list inside this Box, so it is drawn on top and stays fixed
    // while the list scrolls.
    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.sentryTag("TopicDetailView").fillMaxSize().background(ThemeColors.Background),
        ) {
            item { HeaderItemLambda(imageByteArray, uiState)(this) }
            // Dots show only while loading with no content yet. Once any text has streamed in, the
            // content item shows even if loading continues.
            if (uiState.value.isLoading && uiState.value.content.isEmpty()) {
                item { ThinkingDotsItemLambda(piThinkingDots)(this) }
            } else {
                item { ContentItemLambda(uiState)(this) }
            }
            // This item receives the view model so that related-topic clicks and loading state can
            // reach it.
            item { RelatedTopicsLazyItem(viewModel, uiState)(this) }
            item { GenerateMoreIdeasLazyItem(viewModel)(this) }
            item { ComposableSingletons.singletonLambda(this) }
        }
        // Drawn over the list, as the Discover feed's close is.
        CircleIconButton(
            modifier = Modifier.align(Alignment.TopEnd).padding(top = 6.dp),
            icon = R.drawable.ic_baseline_close_24,
            contentDescription = "close",
            onClick = { viewModel.postEffect(DetailEvent.DismissEvent) },
            size = 68.dp,
            contentAlignmentInHitBox = Alignment.TopCenter,
        )
    }
}

/**
 * Image under a dark gradient with the title at its bottom. Image bytes, once streamed, are shown
 * instead of the URL.
 */
@Composable
fun TopicDetailHeader(title: String, imageUrl: String?, imageBytes: ByteArray) {
    Box(Modifier.sentryTag("TopicDetailHeader").fillMaxWidth().height(360.dp)) {
        // Non-empty bytes take precedence. If the bytes are empty and imageUrl is null, the model
        // is null.
        AsyncImage(
            model = if (imageBytes.isNotEmpty()) imageBytes else imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Drawn after the image and before the title, so the gradient lies between them.
        Box(Modifier.matchParentSize().background(BackgroundBrush))
        // The title uses the background colour as its text colour.
        showPiText(
            Modifier.align(Alignment.BottomStart).padding(24.dp),
            title,
            ThemeColors.Background,
            AppTypography.Headline.copy(fontSize = 32.sp, lineHeight = 33.6.sp)
        )
    }
}

/**
 * The parsed markdown blocks, each drawn by the chat's rich-text renderer.
 */
@Composable
fun TopicDetailContent(contentNodes: List<AstNode>) {
    TopicDetailContentLambda(contentNodes)()
}

/**
 * One row per related topic with its icon; a shimmer placeholder while the topics load.
 */
@Composable
fun RelatedTopicsSection(
    relatedTopics: List<RelatedTopic>,
    onClickRelatedTopic: (String) -> Unit,
    icons: List<Int>,
    isRelatedTopicLoading: Boolean,
) {
    Column(
        modifier = Modifier.sentryTag("RelatedTopicsSection").fillMaxWidth().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // While loading, the placeholder replaces every row.
        if (isRelatedTopicLoading) {
            ContentUpdateLambda()()
        } else {
            // Icons pair with topics by index.
            relatedTopics.forEachIndexed { index, relatedTopic ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(ThemeColors.CardBackground)
                        .clickable(onClick = RelatedTopicClickLambda(onClickRelatedTopic, relatedTopic))
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A topic with no icon at its index gets neither the icon nor the spacer.
                    icons.getOrNull(index)?.let {
                        Image(painterResource(it), contentDescription = null, modifier = Modifier.size(24.dp))
                        Spacer(Modifier.width(12.dp))
                    }
                    // weight(1f) gives the title all the width left after the icon.
                    showPiText(Modifier.weight(1f), relatedTopic.title, ThemeColors.Primary, AppTypography.Label)
                }
            }
        }
    }
}

/**
 * A full-width secondary button labelled More ideas; its click is passed on through
 * ClickForwardingLambda.
 */
@Composable
fun MoreIdeasButton(onClick: () -> Unit) {
    PiButton(
        modifier = Modifier.sentryTag("MoreIdeasButton").fillMaxWidth().padding(24.dp),
        text = "More ideas",
        onClick = ClickForwardingLambda(onClick),
        style = PIButtonStyle.Secondary,
    )
}

/**
 * Three shimmering rows in the place of the related topics.
 */
@Composable
fun LoadingRelatedTopic() {
    // The three boxes rely on the caller's Column for the gaps between them.
    repeat(3) {
        Box(
            Modifier
                .sentryTag("LoadingRelatedTopic")
                .fillMaxWidth()
                .height(56.dp)
                .shimmer(RoundedCornerShape(20.dp))
        )
    }
}
