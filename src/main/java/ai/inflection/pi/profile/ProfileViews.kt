/*
 * Builds the profile screen as a scrolling list of a header, menu rows, legal rows and a footer,
 * plus modal bottom sheets whose visibility is driven by mutable state flags on ProfileViewModel.
 * The voice settings sheet is tested on its own. The feedback form sheet and the support/feedback
 * sheet share one if/else chain, so at most one of those two shows, and the feedback form wins.
 * Each row tap goes to an action object built from the model, the item, the context and the
 * router. Booleans from the model's events flow go to NavigateToMessagingCollector, which
 * navigates and clears the same flags that keep the support/feedback sheet open.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.R
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.AppFontFamily
import ai.inflection.pi.ui.theme.ArrowIconColor
import ai.inflection.pi.ui.theme.PrimaryTextColor
import ai.inflection.pi.ui.theme.RippleColor
import ai.inflection.pi.ui.theme.SectionHeaderColor
import ai.inflection.pi.ui.theme.SurfaceColor
import ai.inflection.pi.ui.theme.ThemeColors
import typography.AppTypography
import ai.inflection.pi.profile.helpAndFeedback.SupportAndFeedbackScreen
import ai.inflection.pi.profile.helpAndFeedback.SupportRequestFormScreen
import ai.inflection.pi.ui.components.PiIconButton
import ai.inflection.pi.ui.components.PiModalBottomSheet
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.voiceselector.VoicePreferenceViewModel
import ai.inflection.pi.voiceselector.VoiceSelectorSource
import ai.inflection.pi.voiceselector.VoiceSelectionView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Hosts the voice selector inside the voice settings sheet. It gets a Hilt-provided
 * VoicePreferenceViewModel, and the PROFILE_MENU source value is passed as fromScreen.
 */
@Composable
fun BottomSheetView(
    modifier: Modifier
) {
    val viewModel: VoicePreferenceViewModel = hiltViewModel()
    val source = VoiceSelectorSource.PROFILE_MENU.value
    VoiceSelectionView(
        modifier,
        viewModel,
        fromScreen = source
    )
}

/**
 * One tappable profile entry: an icon, a label and an optional trailing arrow in a 60 dp row with
 * 10 dp rounded corners. Clip comes before clickable and background, so the ripple and the fill
 * both stay inside the rounded shape. Padding comes last, so the whole row, padding included,
 * takes taps. The label also serves as the icon's content description.
 */
@Composable
fun ProfileRow(
    imageVector: ImageVector,
    text: String,
    onTap: () -> Unit,
    showArrow: Boolean = true
) {
    // Remembered so the same interaction source, and any ripple in progress, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = ThemeColors.RippleColor),
                onClick = { onTap() }
            )
            .background(SurfaceColor)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is 24 by 24 dp and tinted with PrimaryTextColor in Modulate mode, which
        // multiplies the vector's own colours by the tint.
        Image(
            imageVector = imageVector,
            contentDescription = text,
            modifier = Modifier
                .height(24.dp)
                .width(24.dp),
            colorFilter = ColorFilter.tint(PrimaryTextColor, BlendMode.Modulate)
        )
        showPiText(
            text = text,
            color = PrimaryTextColor,
            style = AppTypography.Body
        )
        // The weighted spacer takes the leftover width, which pushes the arrow to the row's end.
        Spacer(Modifier.weight(1f))
        if (showArrow) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = "keyboard-arrow-right",
                tint = ArrowIconColor
            )
        }
    }
}

/**
 * Screen entry point. It needs the router for row taps and the nav controller for the messaging
 * event and for the Close button of the support/feedback sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileView(
    viewModel: ProfileViewModel,
    modifier: Modifier = Modifier,
    router: ProfileRouter,
    navController: NavController
) {
    val context = LocalContext.current
    // Keyed on Unit, so recompositions don't restart the collection. It starts once when
    // ProfileView enters composition and is cancelled when ProfileView leaves it. The context
    // handed to the collector is the one captured at the first composition.
    LaunchedEffect(Unit) {
        viewModel.events.collect(
            NavigateToMessagingCollector(
                navController,
                viewModel,
                context
            )
        )
    }

    // Horizontal and top padding are added after the caller's modifier. spacedBy puts 8 dp between
    // every pair of items, so each 16 dp spacer item below makes a 32 dp gap between groups (8 +
    // 16 + 8).
    LazyColumn(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        item {
            ProfileItemHeaderContent(viewModel = viewModel)
        }

        // Icons come from vector resource ids. Each menu row's tap runs an OpenItemAction built
        // for that item.
        items(viewModel.menuItems) { menuItem ->
            ProfileRow(
                imageVector = ImageVector.vectorResource(menuItem.vectorResourceId),
                text = menuItem.text,
                onTap = OpenItemAction(viewModel, menuItem, context, router)
            )
        }

        item {
            Spacer(Modifier.height(16.dp))
        }

        // Legal rows are built the same way, but their taps go through OpenItemSecondaryAction.
        items(viewModel.legalItems) { legalItem ->
            ProfileRow(
                imageVector = ImageVector.vectorResource(legalItem.vectorResourceId),
                text = legalItem.text,
                onTap = OpenItemSecondaryAction(viewModel, legalItem, context, router)
            )
        }

        item {
            Spacer(Modifier.height(16.dp))
        }

        item {
            ProfileFooter(viewModel = viewModel, context = context, router = router)
        }

        // The trailing spacer leaves 24 dp of room after the footer: 8 dp of spacing plus 16.
        item {
            Spacer(Modifier.height(16.dp))
        }
    }

    // The voice settings sheet is tested apart from the chain below, so it can be composed
    // together with either of the other sheets. Dismissing it clears voiceSettingsOpen, which
    // drops it from composition.
    if (viewModel.voiceSettingsOpen.value) {
        PiModalBottomSheet(
            onDismissRequest = {
                viewModel.voiceSettingsOpen.value = false
            },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = SurfaceColor
        ) {
            BottomSheetView(modifier = Modifier)
        }
    }

    // Tested before the support/feedback branch, so while feedbackFormOpen is set that sheet is
    // not composed, even if isSending or isDialogVisible is also true. Dismiss requests are
    // ignored, and SheetNotHiddenPredicate vetoes the Hidden state.
    if (viewModel.feedbackFormOpen.value) {
        // This sheet can only be left through its own buttons
        PiModalBottomSheet(
            onDismissRequest = NoOpUnitAction,
            sheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
                confirmValueChange = SheetNotHiddenPredicate
            ),
            containerColor = SurfaceColor
        ) {
            // Height is capped at screen height minus 80 dp, for example 720 dp on an 800 dp
            // screen. imePadding keeps the content above the keyboard.
            Box(
                Modifier
                    .fillMaxWidth()
                    .heightIn(max = (LocalConfiguration.current.screenHeightDp - 80).dp)
                    .imePadding()
            ) {
                Column(Modifier.fillMaxSize()) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Back and Close both only clear feedbackFormOpen, which removes this
                        // sheet on the next recomposition.
                        PiIconButton(
                            iconRes = R.drawable.ic_nav_back,
                            contentDescription = "Back",
                            onClick = { viewModel.feedbackFormOpen.value = false },
                            size = 68.dp
                        )
                        PiIconButton(
                            iconRes = R.drawable.ic_nav_close,
                            contentDescription = "Close",
                            onClick = { viewModel.feedbackFormOpen.value = false },
                            size = 68.dp
                        )
                    }
                    SupportAndFeedbackScreen()
                }
            }
        }
    } else if (viewModel.isSending.value || viewModel.isDialogVisible.value) {
        // The support/feedback sheet shows while either isSending or isDialogVisible is true.
        // Swipe and outside-tap dismissal are blocked here as in the feedback form sheet, through
        // the second no-op action and predicate. Its height cap is screen height minus 50 dp, for
        // example 750 dp on an 800 dp screen.
        PiModalBottomSheet(
            onDismissRequest = SecondNoOpUnitAction,
            sheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
                confirmValueChange = SecondSheetNotHiddenPredicate
            ),
            containerColor = SurfaceColor
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .heightIn(max = (LocalConfiguration.current.screenHeightDp - 50).dp)
                    .imePadding()
            ) {
                Column(Modifier.fillMaxSize()) {
                    Spacer(Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Back clears both flags, which closes the sheet without navigating
                        // anywhere.
                        PiIconButton(
                            iconRes = R.drawable.ic_nav_back,
                            contentDescription = "Back",
                            onClick = {
                                viewModel.isSending.value = false
                                viewModel.isDialogVisible.value = false
                            },
                            size = 68.dp
                        )
                        // The title follows isDialogVisible alone: Feedback when it is true,
                        // otherwise Support.
                        showPiText(
                            text = if (viewModel.isDialogVisible.value) "Feedback" else "Support",
                            modifier = Modifier.padding(top = 20.dp),
                            color = PrimaryTextColor,
                            style = AppTypography.Body
                        )
                        // Close, unlike Back, runs DismissPanelAndNavigateBackAction, which is
                        // given the nav controller as well as the model.
                        PiIconButton(
                            iconRes = R.drawable.ic_nav_close,
                            contentDescription = "Close",
                            onClick = DismissPanelAndNavigateBackAction(viewModel, navController),
                            size = 68.dp
                        )
                    }

                    // isSending is checked first, so the support request form wins when both flags
                    // are true.
                    if (viewModel.isSending.value) {
                        SupportRequestFormScreen()
                    } else if (viewModel.isDialogVisible.value) {
                        // Runs submitFeedback once each time this branch enters composition; later
                        // recompositions don't repeat it. What the branch below shows depends on
                        // isFeedbackSubmitting and feedbackFormData.
                        LaunchedEffect(Unit) {
                            viewModel.submitFeedback()
                        }
                        // While isFeedbackSubmitting is true, a looping 60 dp Lottie animation and
                        // a loading label are centered in the sheet.
                        if (viewModel.isFeedbackSubmitting.value) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Column(
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // The composition value is null until the raw resource has
                                    // been parsed.
                                    val composition = rememberLottieComposition(
                                        LottieCompositionSpec.RawRes(R.raw.loading_feedback_form)
                                    ).value
                                    LottieAnimation(
                                        composition = composition,
                                        modifier = Modifier
                                            .height(60.dp)
                                            .width(60.dp),
                                        iterations = LottieConstants.IterateForever
                                    )
                                    Spacer(Modifier.height(16.dp))
                                    showPiText(
                                        text = "Loading feedback form...",
                                        color = PrimaryTextColor,
                                        style = AppTypography.Body
                                    )
                                }
                            }
                        } else {
                            // A null form and an empty feedBack list both fall through to the
                            // failure message.
                            if (!viewModel.feedbackFormData.value?.feedBack.isNullOrEmpty()) {
                                // The elvis fallback only satisfies the nullable type, since the
                                // check above already requires a non-empty list.
                                val feedbackData = viewModel.feedbackFormData.value?.feedBack ?: emptyList()
                                // The questions, then the result message and the submit button.
                                LazyColumn(Modifier.padding(16.dp)) {
                                    // FeedbackLazyColumnContent returns a function that is applied
                                    // to this LazyListScope, adding its items to this LazyColumn.
                                    FeedbackLazyColumnContent(viewModel, feedbackData)(this)
                                }
                            } else {
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(16.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    showPiText(
                                        text = "Failed to load feedback form",
                                        modifier = Modifier.padding(top = 20.dp),
                                        color = PrimaryTextColor,
                                        style = AppTypography.Body
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Plain section label: 14 sp text in SectionHeaderColor and AppFontFamily, with 12 dp of padding
 * above and below.
 */
@Composable
fun SectionHeader(text: String) {
    Row(Modifier.padding(vertical = 12.dp)) {
        Text(
            text = text,
            color = SectionHeaderColor,
            fontSize = 14.sp,
            fontFamily = AppFontFamily
        )
    }
}
