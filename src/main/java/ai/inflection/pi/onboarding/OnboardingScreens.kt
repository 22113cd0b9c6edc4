/*
 * Builds the three-page onboarding pager with a row of page dots beneath it. pagerView owns the
 * pager state, and for each page index it calls a handler method on the shared OnboardingViewModel
 * before composing that page's view. Page 2 also passes the NavController to the handler through
 * the two action objects. introView and useCaseDemoView each register a disposal object when they
 * enter composition. Each one also reads a boolean state from the view model to decide whether to
 * play its Lottie animation or show only the last frame.
 */
package ai.inflection.pi.onboarding

import shapes.CornerDpUtils
import ai.inflection.pi.ui.theme.Grey2
import ai.inflection.pi.ui.theme.Teal
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * the top level container for the onboarding experience.
 * it pages through the intro view, the use case demo view, and the signup view.
 */
@Composable
fun pagerView(
    modifier: Modifier,
    handler: OnboardingViewModel,
    navController: NavController
) {
    // The page count comes from PageCountProvider, which returns 3 to match the three when
    // branches; a higher count would add pages with no content.
    val pagerState = rememberPagerState(
        pageCount = PageCountProvider
    )
    Column(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // With snapPositionalThreshold 0.1f, a drag past a tenth of the page width is enough for
        // the pager to settle on the neighbouring page.
        HorizontalPager(
            state = pagerState,
            modifier = modifier.fillMaxWidth().weight(1f),
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                snapPositionalThreshold = 0.1f
            )
        ) { page ->
            when (page) {
                // Each handler call in these branches runs whenever that page's content is
                // composed or recomposed, before its view is built.
                0 -> {
                    handler.onSignupClicked()
                    introView(viewModel = handler)
                }
                1 -> {
                    // This call pairs with onPause, which ViewModelDisposer calls when
                    // useCaseDemoView leaves composition.
                    handler.onResume()
                    useCaseDemoView(
                        viewModel = handler
                    )
                }
                2 -> {
                    handler.onBack()
                    /*
                     * note that the signup view's actions hand the [NavController]
                     * to the handler.
                     */
                    OnboardingSignupView(
                        NavigateForwardAction(handler, navController),
                        NavigateBackAction(handler, navController)
                    )
                }
            }
        }
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Draws one 8dp dot per page, coloured Teal at currentPage and Grey2 elsewhere, so on
            // page 1 the middle of three dots is Teal.
            repeat(pagerState.pageCount) { index ->
                val color = if (pagerState.currentPage == index) Teal else Grey2
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CornerDpUtils.clipShape)
                        .background(color)
                        .size(8.dp)
                )
            }
        }
    }
}

@Composable
fun introView(
    modifier: Modifier = Modifier,
    viewModel: OnboardingViewModel
) {
    // The effect block must return a DisposableEffectResult, so WelcomeDismissHandler's dispose
    // runs when this view leaves composition. The Unit key keeps the effect from restarting on
    // recomposition.
    DisposableEffect(Unit) {
        WelcomeDismissHandler(viewModel)
    }

    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.pi_intro))
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        val isPlaying = viewModel.loginState.value
        // When the state is true, the clip runs from progress 0 to 1 and the animation plays once.
        // When it is false, the clip is 1..1, so only the final frame shows.
        val animationClipSpec = if (isPlaying) {
            LottieClipSpec.Progress(0F, 1F)
        } else {
            LottieClipSpec.Progress(1F, 1F)
        }
        LottieAnimation(
            modifier = modifier,
            composition = composition.value,
            iterations = 1,
            clipSpec = animationClipSpec,
        )
    }
}

@Composable
fun useCaseDemoView(
    modifier: Modifier = Modifier,
    viewModel: OnboardingViewModel
) {
    // ViewModelDisposer's dispose calls viewModel.onPause once this page leaves composition.
    DisposableEffect(Unit) {
        ViewModelDisposer(viewModel)
    }
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.pi_howitworks))
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // This makes the same play-or-last-frame choice as introView, driven here by signupState
        // instead of loginState.
        val isPlaying = viewModel.signupState.value
        val animationClipSpec = if (isPlaying) {
            LottieClipSpec.Progress(0F, 1F)
        } else {
            LottieClipSpec.Progress(1F, 1F)
        }
        LottieAnimation(
            modifier = modifier,
            composition = composition.value,
            iterations = 1,
            clipSpec = animationClipSpec,
        )
    }
}
