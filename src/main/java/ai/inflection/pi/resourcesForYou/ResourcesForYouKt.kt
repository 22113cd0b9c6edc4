/*
 * Renders a support screen that points the user to outside help and, when a user identifier is
 * present, offers a way into chat history management. ResourcesForYouScreen reads a view state
 * from ResourcesForYouViewModel and shows either the main content or a scaffold wrapping
 * ManageHistoryView. Moving between the two works by writing mutableViewState directly: the
 * download button sets the history state and the back arrow sets the default state. The collected
 * state then recomposes the screen into the matching branch.
 */
package ai.inflection.pi.resourcesForYou

import ai.inflection.pi.R
import ai.inflection.pi.profile.ProfileRouter
import ai.inflection.pi.profile.manageHistory.view.ManageHistoryView
import ai.inflection.pi.profile.manageHistory.viewModel.ManageHistoryViewModel
import ai.inflection.pi.ui.components.NavigationBar
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors

import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController

import typography.PiTextStyles

/**
 * Lays out a fixed column of icon, heading, body text and buttons. The history text and button
 * appear only when userIdentifier is neither null nor empty. Pressing the download button just
 * calls onDownloadHistory, so the caller decides what it leads to.
 */
@Composable
fun ResourcesForYouMainContent(
    userIdentifier: String? = null,
    onDownloadHistory: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Read here during composition because the button's onClick lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // Remembered so the scroll position survives recomposition instead of resetting to the top.
    val scrollState = rememberScrollState()
    
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeColors.Background)
            .verticalScroll(scrollState)
            .padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(60.dp))
        
        Icon(
            painter = painterResource(id = R.drawable.heart_in_hand),
            contentDescription = "Heart in hand icon",
            modifier = Modifier.size(80.dp),
            tint = Color.Unspecified
        )
        
        Spacer(modifier = Modifier.height(40.dp))
        
        showPiText(
            text = "We care about you",
            color = ThemeColors.Primary,
            style = PiTextStyles.heading,
            textAlign = TextAlign.Center
        )
        
        Spacer(modifier = Modifier.height(32.dp))
        
        showPiText(
            text = "Pi and other chats can be comforting, but the most important connections you can have are with people.",
            color = ThemeColors.Grey3,
            style = PiTextStyles.body,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        
        Spacer(modifier = Modifier.height(24.dp))
        
        showPiText(
            text = "We'd like to introduce you to resources for supportive, non-judgmental chat with people that can help. No matter where you are, you are not alone.",
            color = ThemeColors.Grey3,
            style = PiTextStyles.body,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        
        Spacer(modifier = Modifier.height(24.dp))
        
        // Both null and "" hide this text. The same check guards the download button below, so the
        // text and the button always appear or vanish together.
        if (!userIdentifier.isNullOrEmpty()) {
            showPiText(
                text = "You can also download your entire chat history with Pi in a format you can read easily and bring with you.",
                color = ThemeColors.Grey3,
                style = PiTextStyles.body,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
        
        Spacer(modifier = Modifier.weight(1f))
        
        // Opens the resources page with an ACTION_VIEW intent, leaving the handling to whatever
        // app resolves it, typically a browser. startActivity is called on the composition's
        // context.
        PiButton(
            text = "Resources for you",
            onClick = {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://pi.findahelpline.com")
                }
                context.startActivity(intent)
            },
            modifier = Modifier.widthIn(max = 353.dp).fillMaxWidth(),
            style = PIButtonStyle.Primary
        )
        
        // A separate guard rather than an else branch, so the 16dp spacer is also skipped when
        // there is no identifier.
        if (!userIdentifier.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            
            PiButton(
                text = "Download your Pi history",
                onClick = onDownloadHistory,
                modifier = Modifier.widthIn(max = 353.dp).fillMaxWidth(),
                style = PIButtonStyle.Tertiary
            )
        }
        
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Acts as a two-state switch between the main content and the history manager, driven entirely by
 * viewModel.viewState. The default viewModel() argument ties the state holder to the surrounding
 * ViewModel store owner, so the chosen view can outlast recomposition of this function.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResourcesForYouScreen(
    userIdentifier: String? = null,
    modifier: Modifier = Modifier,
    viewModel: ResourcesForYouViewModel = viewModel()
) {
    // The nav controller is only used to build the router for the history view.
    val navController = rememberNavController()
    // Used only by the history branch's NavigationBar; a pinned behavior keeps the top bar fixed
    // while its content scrolls.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // Delegated with by so each new value emitted by viewState triggers recomposition and re-runs
    // the when below.
    val viewState by viewModel.viewState.collectAsState()
    
    when (viewState) {
        ResourcesForYouView.DEFAULT_VIEW -> {
            // The caller's modifier is applied only in this branch; the history branch builds its
            // own modifiers.
            ResourcesForYouMainContent(
                modifier = modifier,
                userIdentifier = userIdentifier,
                onDownloadHistory = {
                    viewModel.mutableViewState.value = ResourcesForYouView.MANAGE_HISTORY_VIEW
                }
            )
        }
        
        // Back navigation here only resets the view state, so leaving the history view returns to
        // the main content without touching navController.
        ResourcesForYouView.MANAGE_HISTORY_VIEW -> {
            Scaffold(
                topBar = {
                    NavigationBar(
                        title = "Manage history",
                        onBackClick = {
                            viewModel.mutableViewState.value = ResourcesForYouView.DEFAULT_VIEW
                        },
                        scrollBehavior = scrollBehavior
                    )
                },
                containerColor = ThemeColors.Background
            ) { padding ->
                val historyViewModel: ManageHistoryViewModel = viewModel()
                
                // Scaffold's inner padding is applied so the history content starts below the top
                // bar. The router wraps the locally remembered navController rather than a
                // controller supplied by the caller.
                ManageHistoryView(
                    modifier = Modifier.padding(padding),
                    viewModel = historyViewModel,
                    router = ProfileRouter(navController)
                )
            }
        }
    }
}
