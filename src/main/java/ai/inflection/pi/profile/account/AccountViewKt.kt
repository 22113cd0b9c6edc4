/*
 * Renders the account settings screen in Compose: two editable name fields, two consent checkboxes
 * shown only when `isLoggedIn` is true, a chat-history download control, account deletion with a
 * confirmation sheet, and Save/Cancel actions. Name edits live in local remembered state until
 * Save builds an `AccountDetailsRequest` and launches background work on the view model's scope.
 * The screen then reacts to `viewModel.count` on a later composition, showing a toast and, on
 * success, writing the names through `settingsManager`. Download status and the loading indicator
 * come from `ManageHistoryViewModel`'s state flow. Deletion takes two steps: the delete button
 * raises `viewModel.isVisible`, and the confirmation sheet starts the delete work.
 */
package ai.inflection.pi.profile.account

import ai.inflection.pi.R
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.login.ageverification.AgeVerificationCheckBox
import ai.inflection.pi.profile.ProfileRouter
import ai.inflection.pi.profile.account.model.AccountDetailsRequest
import ai.inflection.pi.profile.manageHistory.viewModel.ManageHistoryViewModel
import ai.inflection.pi.ui.components.BottomSheet
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.PiErrorSnack
import ai.inflection.pi.ui.components.showErrorText
import ai.inflection.pi.ui.components.PiText
import ai.inflection.pi.ui.components.PiTextLink
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import typography.PiTextStyle

/**
 * Draws the whole account screen from two view models. `viewModel` supplies the user info, the
 * save, cancel and delete flags, and the analytics tracker. `manageHistoryViewModel` supplies the
 * history download state and its click handling. `router` is passed on to the download, cancel and
 * delete handlers. The experimental opt-in is needed because the confirmation sheet uses
 * `rememberModalBottomSheetState`.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountView(
    modifier: Modifier,
    viewModel: AccountViewModel,
    router: ProfileRouter,
    manageHistoryViewModel: ManageHistoryViewModel
) {
    // The context is captured once here so the non-composable callbacks below can use it for
    // toasts and for opening the link.
    val context = LocalContext.current
    // The string is resolved during composition because `stringResource` can't be called from
    // inside the `onValueChange` lambdas where the toast is shown.
    val maxCharacterCount = stringResource(id = R.string.user_profile_name_max_length_message)

    // This may be null when no software keyboard controller is available, which is why the save
    // handler calls `hide()` with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // `collectAsStateWithLifecycle` stops collecting while the lifecycle is below STARTED. Every
    // read of `state` below therefore sees the latest value, and a new emission recomposes the
    // screen.
    val state by manageHistoryViewModel.getState().collectAsStateWithLifecycle()

    // Call onScreenShown when the screen is displayed
    LaunchedEffect(Unit) {
        // Keyed on `Unit`, this runs once each time `AccountView` enters composition, not on every
        // recomposition.
        manageHistoryViewModel.onScreenShown()
    }

    // Seeded once from `userInfoProvider.id` and kept across recompositions. Later changes to the
    // provider don't reset the field; the field resets only when this composable leaves and
    // re-enters composition.
    val fullName = remember { mutableStateOf(viewModel.userInfoProvider.id) }
    // Seeded the same way from `userInfoProvider.token`. This value is sent as `firstName` on
    // save.
    val piCall = remember { mutableStateOf(viewModel.userInfoProvider.token) }

    // Recomputed only inside the two `onValueChange` handlers, so it stays false (Save enabled)
    // until the first edit. After that it is true only while both fields equal their seed values.
    val isSaveChangesDisabled = remember { mutableStateOf(false) }

    // The outer column holds a weighted scroll area followed by Save, Cancel, the error snack and
    // the delete sheet, so those controls stay below the scrolling content.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // `weight(1f)` gives this box all the height left over after the Save and Cancel controls
        // are measured. This keeps those controls at the bottom of the screen.
        Box(modifier = Modifier.weight(1f)) {
            // While the history state is loading, the entire scrollable form is replaced by the
            // spinner, not just the download section.
            if (state.isLoading) {
                // The progress-dots composition loops forever until `isLoading` turns false and
                // this branch leaves composition.
                LottieAnimation(
                    composition = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.progressing_dots)).value,
                    modifier = Modifier.height(40.dp).width(40.dp),
                    iterations = LottieConstants.IterateForever
                )
            } else {
                // The content scrolls vertically because its sections can be taller than the
                // weighted box.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    PiText(
                        text = "Profile",
                        color = ThemeColors.titleText,
                        style = PiTextStyle(
                            fontFamily = AppFonts.primary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = (-0.36).sp
                        ),
                        textAlign = TextAlign.Center
                    )

                    PiText(
                        text = "Full name",
                        color = ThemeColors.titleText,
                        style = PiTextStyle(
                            fontFamily = AppFonts.primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = (-0.28).sp
                        ),
                        textAlign = TextAlign.Center
                    )

                    // The field shows `fullName` and writes back to it only through
                    // `onValueChange`, so input that is rejected never appears on screen.
                    OutlinedTextField(
                        value = fullName.value,
                        onValueChange = {
                            if (it.length < 27) {
                                // The `< 27` test accepts at most 26 characters. For example, with
                                // 26 characters already present, typing one more yields 27, so it
                                // is rejected and the field stays at 26.
                                fullName.value = it
                            } else {
                                // The rejected text is dropped and only the limit message is
                                // shown. The Save flag below is still recomputed from the
                                // unchanged values.
                                Toast.makeText(context, maxCharacterCount, Toast.LENGTH_SHORT).show()
                            }
                            isSaveChangesDisabled.value =
                                fullName.value == viewModel.userInfoProvider.id && piCall.value == viewModel.userInfoProvider.token
                        },
                        modifier = Modifier.fillMaxWidth().padding(1.dp),
                        textStyle = LocalTextStyle.current.copy(color = Color(0xFF014421)),
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            cursorColor = ThemeColors.inputBorder,
                            focusedBorderColor = ThemeColors.inputBorder,
                            unfocusedBorderColor = ThemeColors.inputBorder
                        )
                    )

                    Spacer(modifier = Modifier.size(15.dp))

                    PiText(
                        text = "What should Pi call you?",
                        color = ThemeColors.titleText,
                        style = PiTextStyle(
                            fontFamily = AppFonts.primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = (-0.28).sp
                        ),
                        textAlign = TextAlign.Center
                    )

                    // This field follows the same rules as the full-name field, applied to
                    // `piCall`.
                    OutlinedTextField(
                        value = piCall.value,
                        onValueChange = {
                            if (it.length < 27) {
                                // The same 26-character limit applies here. A paste that would
                                // reach 27 or more characters is refused entirely rather than
                                // truncated.
                                piCall.value = it
                            } else {
                                // The same limit toast is shown, built from the string resolved at
                                // the top of the function.
                                Toast.makeText(context, maxCharacterCount, Toast.LENGTH_SHORT).show()
                            }
                            isSaveChangesDisabled.value =
                                fullName.value == viewModel.userInfoProvider.id && piCall.value == viewModel.userInfoProvider.token
                        },
                        modifier = Modifier.fillMaxWidth().padding(1.dp),
                        textStyle = LocalTextStyle.current.copy(color = Color(0xFF014421)),
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            cursorColor = ThemeColors.inputBorder,
                            focusedBorderColor = ThemeColors.inputBorder,
                            unfocusedBorderColor = ThemeColors.inputBorder
                        )
                    )

                    // The consent section is composed only for EU/UK users (isLoggedIn holds the
                    // region flag).
                    if (viewModel.userInfoProvider.isLoggedIn) {
                        Spacer(modifier = Modifier.height(32.dp))
                        // share your data
                        PiText(
                            text = stringResource(R.string.access_GPTData_sharing),
                            color = ThemeColors.titleText,
                            style = PiTextStyle(
                                fontFamily = AppFonts.primary,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium,
                                letterSpacing = (-0.36).sp
                            ),
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // Both consent flags start unchecked and are held only in remembered local
                        // state. They reset whenever this block leaves composition, for example
                        // when `isLoggedIn` turns false or the loading branch replaces the form.
                        val checkedStateShareDataConsent = remember { mutableStateOf(false) }
                        // The checkbox is stateless here: it displays `isChecked` and reports each
                        // toggle back through `onCheckedChange`.
                        AgeVerificationCheckBox(
                            text = stringResource(R.string.EU_shareData),
                            isChecked = checkedStateShareDataConsent.value,
                            onCheckedChange = { newCheckedState ->
                                checkedStateShareDataConsent.value = newCheckedState
                            }
                        )
                        Spacer(modifier = Modifier.height(32.dp))
                        // speech to text data
                        val checkedStateAllowTranscriptsConsent = remember { mutableStateOf(false) }
                        // This checkbox follows the same pattern as the one above, with its own
                        // independent remembered flag.
                        AgeVerificationCheckBox(
                            text = stringResource(R.string.acces_conversation_training),
                            isChecked = checkedStateAllowTranscriptsConsent.value,
                            onCheckedChange = { newCheckedState ->
                                checkedStateAllowTranscriptsConsent.value = newCheckedState
                            }
                        )
                    }
                    Spacer(modifier = Modifier.size(25.dp))
                    // start of data transfer initiative section
                    PiText(
                        text = "Download chat history",
                        color = ThemeColors.sectionTitle,
                        style = PiTextStyle(
                            fontFamily = AppFonts.primary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = (-0.36).sp
                        ),
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.size(15.dp))

                    // The link's text segments come from `viewModel.segments`. The callback
                    // receives the id of the tapped segment. Only the `DATA_TRANSFER_INITIATIVE`
                    // id opens a page, through `urlOpener`; any other id does nothing.
                    PiTextLink(
                        viewModel.segments,
                        { linkId ->
                            when (linkId) {
                                "DATA_TRANSFER_INITIATIVE" ->
                                    viewModel.urlOpener.openUrl(context, "https://dtinit.org/")
                            }
                        },
                        Modifier.fillMaxWidth(),
                        PiTextStyle.body,
                        ThemeColors.linkText,
                        ThemeColors.linkText,
                        TextStyle(textAlign = TextAlign.Start)
                    )
                    // end of data transfer initiative section
                    Spacer(modifier = Modifier.size(15.dp))

                    // The whole bordered box is the tap target. Its `clickable` comes before
                    // `padding` and `border`, so the start padding is included in the tappable
                    // area.
                    Box(
                        modifier =
                            Modifier
                                .clickable {
                                    // a new download is only requested when no export is still being prepared
                                    if (state.manageHistoryResponse != null) {
                                        // If there is a response but no `historyData`, no export
                                        // exists yet, so the click always goes through.
                                        if (state.manageHistoryResponse?.historyData != null) {
                                            // The `state` string is the only thing that decides
                                            // whether an existing export blocks a new request.
                                            val status = state.manageHistoryResponse?.historyData?.state
                                            // A new request is blocked when the state is
                                            // `"INITIATED"`, and also when `historyData` exists
                                            // but its state is null, because then the null check
                                            // fails. For example, with a state of `"COMPLETED"`
                                            // the click goes through, but with `"INITIATED"` it is
                                            // ignored.
                                            if (status != null && status != "INITIATED") {
                                                manageHistoryViewModel.onDownloadClick(router)
                                            }
                                        } else {
                                            manageHistoryViewModel.onDownloadClick(router)
                                        }
                                    } else {
                                        // If no response has arrived yet, the click is treated the
                                        // same as having no existing export.
                                        manageHistoryViewModel.onDownloadClick(router)
                                    }
                                }
                                .padding(start = 1.dp)
                                .fillMaxWidth()
                                .border(BorderStroke(1.dp, ThemeColors.outline), RoundedCornerShape(10.dp))
                    ) {
                        // This is read again here so the label's dimming matches the same
                        // `"INITIATED"` test that blocks clicks.
                        val historyStatus = state.manageHistoryResponse?.historyData?.state
                        // The label is drawn at half opacity while the export is in the
                        // `"INITIATED"` state. Its text comes from `uiState?.buttonText`, falling
                        // back to `"Download history"` when `uiState` or its text is null.
                        PiText(
                            modifier = Modifier
                                .alpha(if (historyStatus == "INITIATED") 0.5f else 1.0f)
                                .padding(15.dp)
                                .fillMaxWidth(),
                            text = manageHistoryViewModel.uiState?.buttonText ?: "Download history",
                            color = ThemeColors.secondaryText,
                            style = PiTextStyle(
                                fontFamily = AppFonts.primary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = (-0.28).sp
                            ),
                            textAlign = TextAlign.Center
                        )
                    }

                    Spacer(modifier = Modifier.size(10.dp))

                    // The date line is shown only after a history response exists. Inside it, a
                    // null `uiState` shows an empty string rather than hiding the line.
                    if (state.manageHistoryResponse != null) {
                        PiText(
                            text = manageHistoryViewModel.uiState?.downloadDateText ?: "",
                            color = ThemeColors.secondaryText,
                            style = PiTextStyle(
                                fontFamily = AppFonts.primary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                letterSpacing = (-0.28).sp
                            ),
                            textAlign = TextAlign.Start
                        )
                    }

                    Spacer(modifier = Modifier.size(25.dp))

                    // delete button
                    PiText(
                        text = "Delete account",
                        color = ThemeColors.sectionTitle,
                        style = PiTextStyle(
                            fontFamily = AppFonts.primary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = (-0.36).sp
                        ),
                        textAlign = TextAlign.Start
                    )

                    Spacer(modifier = Modifier.size(10.dp))

                    PiText(
                        text = "This will permanently delete your account and all your chats with Pi.",
                        color = ThemeColors.secondaryText,
                        style = PiTextStyle(
                            fontFamily = AppFonts.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = (-0.16).sp
                        ),
                        textAlign = TextAlign.Start
                    )

                    Spacer(modifier = Modifier.size(20.dp))

                    // Tracks the click event first, then raises `isVisible`. That flag shows the
                    // confirmation sheet further down; nothing is deleted here.
                    Button(
                        onClick = {
                            viewModel.eventsAnalytics.track(
                                EventsTrack("account_page:delete_account_click")
                            )
                            viewModel.isVisible.value = true
                        },
                        modifier = Modifier.padding(start = 1.dp).fillMaxWidth(),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.deleteButton)
                    ) {
                        Text(text = "Delete account")
                    }

                    Spacer(modifier = Modifier.size(10.dp))
                }
            }
        }

        // save changes button
        // If the save operation was successful
        if (viewModel.count.value == 1) {
            // This block runs during composition, not in a callback. Resetting `count` to 0 right
            // after showing the toast means the next recomposition doesn't repeat the toast or the
            // writes.
            Toast.makeText(context, "Save Changes Succesfully", Toast.LENGTH_SHORT).show()
            viewModel.count.value = 0
            // After a successful save, `piCall` is stored as the first name and `fullName` as the
            // full name, matching how the request fields were filled.
            viewModel.settingsManager.setFirstName(piCall.value)
            viewModel.settingsManager.setFullName(fullName.value)
        } else if (viewModel.count.value == 2) {
            // If there was an error saving the changes
            Toast.makeText(context, "Opps something error on server", Toast.LENGTH_SHORT).show()
            // On error only the flag is reset. The edited names stay in the fields and nothing is
            // written to `settingsManager`.
            viewModel.count.value = 0
        }
        // Save Changes
        PiButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Save changes",
            onClick = {
                val ac = AccountDetailsRequest(fullName = fullName.value, firstName = piCall.value)
                keyboardController?.hide()
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // The request captures both field values at tap time and runs on
                    // `Dispatchers.IO` inside `viewModelScope`. The work is therefore tied to the
                    // view model's lifetime, not to this composable. Save stays enabled while the
                    // request is in flight.
                    SaveChangesAccountDetailsCoroutine(viewModel, ac).invokeSuspend()
                }
            },
            enabled = !isSaveChangesDisabled.value,
            buttonStyle = PIButtonStyle.Primary
        )

        // cancel edits
        PiText(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable { viewModel.viewModelScope.launch(block = CancelClickSuspendLambda(router)) },
            text = "Cancel",
            color = ThemeColors.sectionTitle,
            style = PiTextStyle(
                fontFamily = AppFonts.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = (-0.36).sp
            ),
            textAlign = TextAlign.Center
        )

        // error
        if (viewModel.errorMessage.value.isNotBlank()) {
            // The snack is shown for as long as `errorMessage` is non-blank. Nothing in this
            // composable clears it.
            PiErrorSnack(viewModel.errorMessage.value)
        }

        // confirm delete
        if (viewModel.isVisible.value) {
            // Dismissing the sheet only lowers `isVisible`. Tapping the button lowers `isVisible`,
            // sets `deleteInProgress`, and then launches `ConfirmDeleteSuspendLambda` on
            // `Dispatchers.IO`. Because the sheet is hidden before the launch, the next
            // recomposition removes it, so a second tap can't start the delete again.
            BottomSheet(
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
                onDismissRequest = { viewModel.isVisible.value = false },
                title = "Are you sure?",
                text = "This will permanently delete your account and all your chats with Pi.",
                buttonText = "Delete my account",
                buttonStyle = PIButtonStyle.Outlined,
                onTap = {
                    viewModel.isVisible.value = false
                    viewModel.deleteInProgress.value = true
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = ConfirmDeleteSuspendLambda(viewModel, router))
                }
            )
        }
    }
}
