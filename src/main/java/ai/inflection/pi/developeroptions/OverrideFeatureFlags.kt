/*
 * Builds a developer screen that lists every feature and experiment flag and lets a tap flip one.
 * OverrideFeatureFlagsNavView supplies the top bar, back navigation and a Hilt-provided view
 * model. OverrideFeatureFlagsView turns that model's state into a lazy list of FeatureFlagItem
 * rows. A row click runs a ToggleFeatureAction, which writes an override and reloads the model, so
 * the state flow emits a new list and the rows recompose.
 */
package ai.inflection.pi.developeroptions

import ai.inflection.pi.ui.components.NavigationBar
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import io.sentry.compose.SentryModifier.sentryTag
import typography.AppTypography

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OverrideFeatureFlagsNavView(navController: NavController) {
    // The pinned behavior keeps the top bar fixed while the list scrolls, and its state is
    // remembered across recompositions.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(state = rememberTopAppBarState())

    Scaffold(
        modifier =
            Modifier
                .sentryTag("OverrideFeatureFlagsNavView"),
        topBar = {
            NavigationBar(
                "Override Feature Flags",
                onBackClick = { navController.navigateUp() },
                scrollBehavior = scrollBehavior,
            )
        },
        containerColor = ThemeColors.Background,
    ) { padding ->
        val overrideFeatureFlagsViewModel: OverrideFeatureFlagsViewModel = hiltViewModel()
        // The Scaffold's inner padding is passed down so the list starts below the top bar.
        OverrideFeatureFlagsView(
            Modifier
                .sentryTag("<anonymous>")
                .padding(padding),
            viewModel = overrideFeatureFlagsViewModel,
        )
    }
}

@Composable
fun OverrideFeatureFlagsView(
    modifier: Modifier = Modifier,
    viewModel: OverrideFeatureFlagsViewModel,
) {
    // Collection pauses while the lifecycle is below STARTED; the first value already holds the
    // full sorted list, because the view model loads it in init.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The context is handed to each toggle action so it can show its toast.
    val context = LocalContext.current

    LazyColumn(
        modifier =
            Modifier
                .sentryTag("OverrideFeatureFlagsView")
                .then(modifier),
    ) {
        // One lazy item per flag, in the state's key-sorted order; no item keys are given, so
        // items are tracked by position.
        uiState.features.forEach {
            item {
                FeatureFlagItem(
                    title = it.remoteConfig.key,
                    description = it.remoteConfig.toString(),
                    isEnabled = it.isEnabled,
                    isOverridden = it.isOverridden,
                    onClick = ToggleFeatureAction(viewModel, it, context),
                )
            }
        }
    }
}

@Composable
fun FeatureFlagItem(
    title: String,
    description: String,
    isEnabled: Boolean,
    isOverridden: Boolean,
    onClick: () -> Unit,
) {
    // The whole row is the tap target, and SpaceBetween pushes the status column to the trailing
    // edge.
    Row(
        modifier =
            Modifier
                .sentryTag("FeatureFlagItem")
                .clickable(onClick = { onClick() })
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text column only the width left after the status column, so long
        // descriptions wrap instead of pushing the status off screen.
        Column(
            modifier =
                Modifier
                    .sentryTag("FeatureFlagItem")
                    .padding(16.dp)
                    .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            showPiText(
                modifier = Modifier.sentryTag("FeatureFlagItem"),
                text = title,
                style = AppTypography.titleStyle,
                color = ThemeColors.Primary,
            )
            Spacer(modifier = Modifier.sentryTag("FeatureFlagItem").height(4.dp))
            showPiText(
                modifier = Modifier.sentryTag("FeatureFlagItem"),
                text = description,
                style = AppTypography.descriptionStyle,
                color = ThemeColors.Primary,
            )
        }

        Column(
            modifier =
                Modifier
                    .sentryTag("FeatureFlagItem")
                    .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            // Disabled flags are shown in red so they stand out from enabled ones.
            showPiText(
                modifier = Modifier.sentryTag("FeatureFlagItem"),
                text = if (isEnabled) "Enabled" else "Disabled",
                style = AppTypography.titleStyle,
                color = if (isEnabled) ThemeColors.Primary else ThemeColors.Red,
            )
            showPiText(
                modifier = Modifier.sentryTag("FeatureFlagItem"),
                text = if (isOverridden) "(Overridden)" else "",
                style = AppTypography.overriddenStyle,
                color = ThemeColors.Primary,
            )
        }
    }
    // A 1 dp full-width pink line follows each row as a separator.
    Spacer(
        modifier =
            Modifier
                .sentryTag("FeatureFlagItem")
                .fillMaxWidth()
                .height(1.dp)
                .background(ThemeColors.Pink, shape = RectangleShape),
    )
}
