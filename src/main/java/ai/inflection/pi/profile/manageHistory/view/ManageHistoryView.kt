/*
 * Renders the manage-history screen from two view-model flows: the screen state and the download
 * progress. While state.isLoading is true it shows only a looping animation; otherwise it shows an
 * illustration, notes with links, a main button, a download link and a date line. On first
 * composition it calls onScreenShown, and each value emitted by events sends the router to LOGIN.
 * The download link appears only when the history state string is "AVAILABLE" and no download is
 * in progress. Below API 29 the link checks the write-storage permission first, and a denied
 * request opens the app's settings page.
 */
package ai.inflection.pi.profile.manageHistory.view

import ai.inflection.pi.R
import ai.inflection.pi.profile.ProfileAction
import ai.inflection.pi.profile.ProfileRouter
import ai.inflection.pi.profile.manageHistory.model.DownloadState
import ai.inflection.pi.profile.manageHistory.viewModel.ManageHistoryViewModel
import ai.inflection.pi.profile.manageHistory.viewModel.initDownloadHistoryFetch
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.components.showTextWithLinks
import ai.inflection.pi.ui.theme.ThemeColors
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import typography.AppTypography

@Composable
fun ManageHistoryView(
    modifier: Modifier,
    viewModel: ManageHistoryViewModel,
    router: ProfileRouter
) {
    // Screen state decides between the loading animation and the content, and which history
    // controls appear. Collection follows the lifecycle, so it pauses while the screen is not
    // started.
    val state by viewModel.getState().collectAsStateWithLifecycle()
    // Kept separate from the screen state; this value alone selects the progress, failure and
    // refetch branches further down.
    val downloadState by viewModel.contentFlow.collectAsStateWithLifecycle()
    val context = androidx.compose.ui.platform.LocalContext.current
    // Read as a plain property rather than collected. When it is null, the button gets empty text
    // and stays disabled.
    val uiState = viewModel.uiState
    // A granted result starts nothing here, so the user taps the link again to download. A denial
    // opens this app's details page, where the permission can be granted by hand.
    val manageHistoryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (!isGranted) {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The "package" scheme with this app's package name points the settings screen at this
            // app.
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        }
    }

    // Keyed on Unit, so it runs once each time the screen enters composition and not on
    // recompositions.
    LaunchedEffect(Unit) {
        viewModel.onScreenShown()
    }
    // Every emission, whatever its value, routes to LOGIN. Collection restarts only if the view
    // model exposes a different events instance.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collect {
            router.routeTo(ProfileAction.LOGIN)
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
    ) {
        // weight(1f) gives the box all the column height left over.
        Box(modifier = Modifier.weight(1f)) {
            // While loading, everything below is replaced by the animation in the else branch.
            if (!state.isLoading) {
                Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(Modifier.height(24.dp))
                    Image(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_manage_history),
                        contentDescription = "",
                        modifier = Modifier
                            .height(120.dp)
                            .width(120.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // Link ids not matched in the when are ignored, so a segment with any other id
                    // does nothing when tapped.
                    showTextWithLinks(
                        segments = viewModel.dataTransferNotes,
                        onLinkClicked = { linkId ->
                            when (linkId) {
                                "DATA_TRANSFER_INITIATIVE" ->
                                    viewModel.urlOpener.openUrl(context, "https://dtinit.org/")
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp),
                        style = AppTypography.Caption,
                        color = ThemeColors.Blue,
                        linkColor = ThemeColors.Blue,
                        textStyle = TextStyle(textAlign = TextAlign.Center)
                    )
                    Spacer(Modifier.height(24.dp))

                    // Main Button
                    PiButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = uiState?.buttonText ?: "",
                        onClick = { viewModel.onDownloadClick(router) },
                        enabled = uiState?.isDownloadEnable ?: false,
                        style = PIButtonStyle.Primary,
                    )

                    Spacer(Modifier.height(24.dp))

                    // Only these two state strings show download controls. A null response or any
                    // other state hides both the link and the progress row.
                    if (state.manageHistoryResponse?.historyData?.state == "AVAILABLE" || state.manageHistoryResponse?.historyData?.state == "DOWNLOADED") {
                        // Hiding the link during Progress stops a second download from being
                        // started mid-transfer. In Failure the link shows again beside the failure
                        // text, so the user can retry.
                        if (downloadState !is DownloadState.Progress) {
                             // With "DOWNLOADED" no link is drawn; only the progress or result
                             // branch below can show.
                             if (state.manageHistoryResponse?.historyData?.state == "AVAILABLE") {

                                // Rebuilt on each recomposition and passed to clickable below, so
                                // it always uses the current context.
                                val onDownloadClick = {
                                    // Before Android 10 writing the file needs the storage permission
                                    if (Build.VERSION.SDK_INT < 29) {
                                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            viewModel.downloadFile(context)
                                        } else {
                                            // The outcome arrives in the launcher callback above,
                                            // not here.
                                            manageHistoryLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        }
                                    } else {
                                        viewModel.downloadFile(context)
                                    }
                                }

                                showPiText(
                                    modifier = Modifier.clickable(onClick = onDownloadClick),
                                    text = "Download History",
                                    color = ThemeColors.Blue,
                                    style = AppTypography.Body,
                                    textAlign = TextAlign.Center,
                                    textStyle = TextStyle.Default.copy(textDecoration = TextDecoration.Underline),
                                )
                             }


                        }
                        // Progress of the history download
                        when (downloadState) {
                            is DownloadState.Progress -> {
                                // Places the label and a 40dp animation on one line.
                                Row {
                                    showPiText(
                                        modifier = Modifier,
                                        text = "Downloading ",
                                        color = ThemeColors.Blue,
                                        style = AppTypography.Body,
                                        textAlign = TextAlign.Center,
                                    )

                                    // Remembered inside the Progress branch, so leaving Progress
                                    // discards it and the next download loads it again. Its value
                                    // is null until loading finishes, and nothing is drawn
                                    // meanwhile.
                                    val composition =
                                        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.pi_activity_indicator))
                                    LottieAnimation(
                                        composition = composition.value,
                                        modifier = Modifier
                                            .height(40.dp)
                                            .width(40.dp),
                                        iterations = LottieConstants.IterateForever
                                    )
                                }
                            }

                            is DownloadState.Completed -> {
                                // Keyed on the Completed value. The refetch runs once per entry
                                // into this branch; a sequence such as Completed, Idle, Completed
                                // runs it twice.
                                LaunchedEffect(downloadState) {
                                    // Runs the fetch on the IO dispatcher. The effect is cancelled
                                    // if downloadState leaves Completed first.
                                    withContext(Dispatchers.IO) {
                                        viewModel.initDownloadHistoryFetch()
                                    }
                                }
                            }

                            is DownloadState.Failure -> {
                                // Failure shows only this text; the AVAILABLE link above stays
                                // visible, so a failed download can be retried.
                                showPiText(
                                    modifier = Modifier,
                                    text = "Download failed",
                                    color = ThemeColors.Blue,
                                    style = AppTypography.Body,
                                    textAlign = TextAlign.Center,
                                )
                            }

                            // Idle and any other state add nothing beneath the link.
                            DownloadState.Idle -> {}

                            else -> {}
                        }
                    }

                    // Download date text
                    if (state.manageHistoryResponse != null) {
                        // Shown whenever a response exists, whatever its history state. It falls
                        // back to an empty line when uiState is null.
                        val text = viewModel.uiState?.downloadDateText ?: ""

                        showPiText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 20.dp),
                            text = text,
                            color = ThemeColors.Blue,
                            style = AppTypography.Body,
                            textAlign = TextAlign.Center,
                        )
                    }
                }

            } else {
                // Same animation resource as the progress row, but centred in nothing and drawn at
                // the box's top-start.
                val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.pi_activity_indicator))
                LottieAnimation(
                    composition = composition.value,
                    modifier = Modifier
                        .height(40.dp)
                        .width(40.dp),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    }
}
