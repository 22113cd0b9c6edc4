/*
 * Builds the Compose screens for asking for help and sending feedback, all driven by a
 * ProfileViewModel obtained with viewModel(). FeedbackItemView draws one FeedbackItem question and
 * picks a widget by its type string, handing single-choice questions to DropdownQuestion. Both
 * write the answer straight into the item's value and selectedOptions fields rather than returning
 * it. SupportRequestFormScreen keeps email, summary and details in local state and mirrors each
 * into a view model field as it is typed. It reads the view model's errorMessage, isUploading and
 * ticketSubmitted back to drive the error text and the submit button, and on submit launches
 * SaveSupportDataCoroutine on the view model scope with the attachments held locally.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.R
import ai.inflection.pi.profile.ProfileViewModel
import ai.inflection.pi.profile.SaveSupportDataCoroutine
import attachment.AttachedFile
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ai.inflection.pi.profile.networking.FeedbackItem
import ai.inflection.pi.profile.components.FileAttachmentView
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.ui.components.showPiText
import typography.AppTypography
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Shows the options as a read-only field with an exposed menu, and stores a pick both in
 * item.value and as the single element of item.selectedOptions. selectedValue is remembered from
 * item.value on first composition only, so a later change made to item.value elsewhere is not
 * shown while this composable stays in composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropdownQuestion(
    options: List<String>,
    item: FeedbackItem,
    viewModel: ProfileViewModel
) {
    // Read once per composition, and the click handler tests this captured value, so it clears
    // errorMessage only when an error was present when the menu was last drawn.
    val supportError = viewModel.errorMessage.value
    var expanded by remember { mutableStateOf(false) }
    var selectedValue by remember { mutableStateOf(item.value ?: "") }

    // Turns a missing answer into an empty string during composition, so anything reading
    // item.value after this question has been drawn sees a string rather than null.
    if (item.value == null) {
        item.value = ""
    }

    // Same treatment for the options list: an unanswered dropdown leaves an empty list here, not
    // null.
    if (item.selectedOptions == null) {
        item.selectedOptions = arrayListOf()
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        // Expansion is toggled both from the box's onExpandedChange and from the clickable on the
        // field. Dismissing the menu or picking an item closes it.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = {
                expanded = !expanded
            }
        ) {
            // Read-only field: the value only changes through the menu below
            OutlinedTextField(
                value = selectedValue,
                onValueChange = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ThemeColors.Surface, RoundedCornerShape(16.dp))
                    .menuAnchor()
                    .clickable { expanded = !expanded },
                readOnly = true,
                placeholder = { Text("Select an option") },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = ThemeColors.Primary,
                    unfocusedBorderColor = ThemeColors.Primary,
                ),
                shape = RoundedCornerShape(16.dp),
            )
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // One menu row per option, in list order. Duplicate strings give duplicate rows,
                // and picking either one stores the same value.
                options.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option) },
                        onClick = {
                            selectedValue = option
                            item.value = option
                            // The submit check needs the choice in selectedOptions as well.
                            item.selectedOptions = listOf(option)
                            expanded = false
                            if (supportError != null) {
                                viewModel.errorMessage.value = null
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Renders one question, with " *" appended to its text, and chooses the answer widget by
 * item.type. A type other than the three handled strings shows only the question. Answers are
 * written into item as the user acts, and each change clears the view model's errorMessage or
 * feedbackResult when that value was set at composition time.
 */
@Composable
fun FeedbackItemView(
    item: FeedbackItem,
    viewModel: ProfileViewModel
) {
    // Observable local copy of the checked options. The Checkbox state reads from it, and after
    // each toggle item.selectedOptions receives a fresh List copied from it.
    val selectedOptions = remember { mutableStateListOf<String>() }
    // Both error values are captured at composition, and the handlers below compare against these
    // captured values before clearing.
    val supportError = viewModel.errorMessage.value
    val feedbackError = viewModel.feedbackResult.value
    val context= LocalContext.current
    // Resolved here because stringResource is composable and cannot be called inside the
    // onValueChange lambda where the toast needs the text.
    val maxCharacterLimitReached = stringResource(id = R.string.pi_message_limit_reached)

    // Keyed on the list reference in item.selectedOptions, so it reloads the local copy whenever a
    // different list is present at composition. Every toggle assigns a new list, so the
    // recomposition after a toggle relaunches this effect, which copies back the same contents. A
    // null list leaves the local copy as it was.
    LaunchedEffect(item.selectedOptions) {
        item.selectedOptions?.let {
            selectedOptions.clear()
            selectedOptions.addAll(it)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(ThemeColors.Background)
            .padding(start = 16.dp, end = 16.dp)
    ) {
        // The asterisk is added to every question, whatever the item holds.
        showPiText(
            text = item.question + " *",
            color = ThemeColors.Primary,
            font = AppTypography.label,
            modifier = Modifier
                .padding(top = 20.dp)
        )

        when (item.type) {
            "DROPDOWN_SINGLE_CHOICE" -> {
                Spacer(modifier = Modifier.height(8.dp))
                // A dropdown whose options list is null draws only the spacer and no field.
                item.options?.let { options ->
                    DropdownQuestion(options =options, item=item, viewModel= viewModel)
                }
            }

            "MULTIPLE_CHOICE_LIST" -> {
                Spacer(modifier = Modifier.height(8.dp))


                // Makes sure the list is non-null before any toggle, so an unanswered
                // multiple-choice question holds an empty list rather than null.
                if (item.selectedOptions == null) {
                    item.selectedOptions = arrayListOf()
                }

                // Each option is a row. Tapping anywhere on the row and tapping the checkbox
                // toggle membership in the same way.
                item.options?.forEach { option ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Toggle example: with [A, C] selected, tapping C gives [A], then
                                // tapping B gives [A, B]. Order follows the order of selection,
                                // not the order of the options.
                                if (selectedOptions.contains(option)) {
                                    selectedOptions.remove(option)
                                } else {
                                    selectedOptions.add(option)
                                }
                                // A new List copy is assigned each time, so item never holds the
                                // observable list itself.
                                item.selectedOptions = selectedOptions.toList()
                                if (feedbackError != null) {
                                    viewModel.feedbackResult.value = null
                                }
                            }
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // checked is read from the local list, so the box follows changes made
                        // from either the row click or the box itself.
                        Checkbox(
                            checked = selectedOptions.contains(option),
                            onCheckedChange = { checked ->
                                if (checked) {
                                    selectedOptions.add(option)
                                } else {
                                    selectedOptions.remove(option)
                                }
                                item.selectedOptions = selectedOptions.toList()
                                if (feedbackError != null) {
                                    viewModel.feedbackResult.value = null
                                }
                            },
                            modifier = Modifier.padding(0.dp,0.dp,12.dp,0.dp),
                            colors = CheckboxDefaults.colors(
                                checkedColor = ThemeColors.Accent,
                                uncheckedColor = ThemeColors.Grey3,
                                checkmarkColor = Color.White
                            )
                        )
                        showPiText(
                            text = option,
                            color = ThemeColors.Grey5,
                            font = AppTypography.body,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }

            "DESCRIPTION" -> {
                Spacer(modifier = Modifier.height(8.dp))

                // Same empty-string treatment as the dropdown, so an untouched description holds a
                // string rather than null.
                if (item.value == null) {
                    item.value = ""
                }

                // Remembered by position in this branch and seeded from item.value, so the field
                // starts with any earlier answer. Later changes to item.value made elsewhere are
                // not picked up.
                var textValue by remember { mutableStateOf(item.value ?: "") }

                // An edit is accepted only at 2000 characters or fewer. A paste that would make
                // 2001 leaves both textValue and item.value unchanged and shows the limit toast
                // instead.
                OutlinedTextField(
                    value = textValue,
                    onValueChange = { newValue ->
                        if (newValue.length <= 2000) {
                            textValue = newValue
                            item.value = newValue
                        }else{
                            Toast.makeText(
                                context,
                                maxCharacterLimitReached,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        if (supportError != null) {
                            // Both error states are cleared on any edit, accepted or rejected, as
                            // long as they were set at composition.
                            viewModel.errorMessage.value  = null
                        }
                        if (feedbackError != null) {
                            viewModel.feedbackResult.value = null
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(129.dp)
                        .background(ThemeColors.Surface, RoundedCornerShape(16.dp)),
                    placeholder = {
                        item.placeholder?.let {
                            Text(
                                text = it,
                                color = ThemeColors.Grey3
                            )
                        }
                    },
                    singleLine = false,
                    maxLines = 8,
                    shape = RoundedCornerShape(16.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = ThemeColors.Primary,
                        unfocusedBorderColor = ThemeColors.Primary,
                    ),
                )
            }

        }

    }
}

/**
 * Landing screen with two illustrated sections, each with a centred prompt and an outlined button.
 * Each button takes its handler from a function called with the shared view model.
 */
@Composable
fun SupportAndFeedbackScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the other
    // screens here that call it under the same owner share its state.
    val viewModel: ProfileViewModel = viewModel()
    // verticalScroll comes before background and padding, so the whole column scrolls and the
    // padding sits inside the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(ThemeColors.Background)
            .padding(start = 24.dp, top = 14.dp, end = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(id = R.drawable.support_image),
                contentDescription = "Support Illustration",
                modifier = Modifier
                    .size(128.dp)
            )

            Spacer(modifier = Modifier
                .height(16.dp))

            showPiText(
                text = "Need a hand with the Pi app?",
                color = ThemeColors.Grey5,
                font = AppTypography(
                    fontFamily = AppFonts.fontFamily,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.16).sp
                ),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier
                .height(12.dp))

            // onClick receives whatever ShowFeedbackFormAction(viewModel) returns, and that call
            // runs during composition, each time this screen recomposes.
            OutlinedButton(
                onClick = ShowFeedbackFormAction(viewModel),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp),
                shape = RoundedCornerShape(24.dp),
                border = BorderStroke(1.dp, ThemeColors.Outline)
            ) {
                Text("Request help")
            }
        }


        Spacer(modifier = Modifier
            .height(80.dp))

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(id = R.drawable.feedback_image),
                contentDescription = "Feedback Illustration",
                modifier = Modifier
                    .size(128.dp)
            )

            Spacer(modifier = Modifier
                .height(16.dp))

            showPiText(
                text = "Have something on your mind about your experiences with Pi?",
                color = ThemeColors.Grey5,
                font = AppTypography(
                    fontFamily = AppFonts.fontFamily,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.16).sp
                ),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier
                .height(12.dp))


            OutlinedButton(
                onClick = ShowSupportRequestAction(viewModel),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp),
                shape = RoundedCornerShape(24.dp),
                border = BorderStroke(1.dp, ThemeColors.Outline)
            ) {
                Text("Share feedback")
            }
        }
    }
}

/**
 * Collects an email, a summary, details and up to three attachments, then submits them through
 * SaveSupportDataCoroutine. Each text field keeps a local copy for display and writes accepted
 * text into the view model field that isValid reads. Attachments stay in local state until submit.
 */
@Composable
fun SupportRequestFormScreen() {
    var email by remember { mutableStateOf("") }
    var summary by remember { mutableStateOf("") }
    var details by remember { mutableStateOf("") }
    // Kept local and handed to SaveSupportDataCoroutine on submit. The view model does not hold
    // the list until then.
    var attachedFiles by remember { mutableStateOf<List<AttachedFile>>(emptyList()) }
    // Local error for attachment problems, shown under the attachments only while the view model
    // has no errorMessage.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Invalid-email message. It is set when the summary or details field gains focus, or on
    // submit, with an email that fails isValidEmail, and only the email field's onValueChange
    // clears it.
    var emailError by remember { mutableStateOf<String?>(null) }
    val viewModel: ProfileViewModel = viewModel()
    val supportError = viewModel.errorMessage.value
    val isUploading = viewModel.isUploading.value
    // The view model keeps the email in supportDescription, the summary in supportName and the
    // details in supportEmail, the order its SupportRequest reads them back in.
    // Checks only that the view model copies of the three fields are non-empty, and that no ticket
    // has been submitted yet. Email format is checked separately, on focus and on submit. Once
    // ticketSubmitted is true the form can no longer be submitted.
    val isValid = viewModel.supportDescription.value.isNotEmpty() && viewModel.supportName.value.isNotEmpty() && viewModel.supportEmail.value.isNotEmpty()&&!viewModel.ticketSubmitted.value
    // Becomes true once the view model reports the ticket submitted. It then switches the button
    // label and colour and, through isValid, disables the button.
    val isSending=viewModel.ticketSubmitted.value
    val maxCharacterLimitReached = stringResource(id = R.string.pi_message_limit_reached)
    val context= LocalContext.current
    val containsAt = email.contains('@')
    val hasDotAfterAt = email.substringAfter('@', "").contains('.')
    // Resolved in composition for the same reason as the character-limit text: the focus and click
    // lambdas cannot call stringResource.
    val invalidEmailMessage = stringResource(id = R.string.invalid_email)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier
            .height(12.dp))

        showPiText(
            text = "Email address *",
            color = ThemeColors.Primary,
            font = AppTypography(
                fontFamily = AppFonts.fontFamily,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = (-0.14).sp
            )
        )
        Spacer(modifier = Modifier
            .height(8.dp))

        OutlinedTextField(
            value = email,
            onValueChange = { newValue ->
                email = newValue
                viewModel.supportDescription.value = newValue
                if (containsAt && hasDotAfterAt) {
                    // This only clears an existing error. Typing never raises one here.
                    emailError = null
                }
                if (supportError != null) {
                    viewModel.errorMessage.value = null
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeColors.Surface, RoundedCornerShape(16.dp)),
            placeholder = { Text("Enter your email address") },
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = ThemeColors.Primary,
                unfocusedBorderColor = ThemeColors.Primary,
            )
        )

        Spacer(modifier = Modifier
            .height(8.dp))

        // Shown only while emailError is set. The spacers around it stay either way, so the layout
        // gap stays the same.
        emailError?.let {
            showPiText(
                text = it,
                color = Color.Red,
                font = AppTypography(
                    fontFamily = AppFonts.fontFamily,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.12).sp
                )
            )
        }

        Spacer(modifier = Modifier
            .height(16.dp))

        showPiText(
            text = "Summary *",
            color = ThemeColors.Primary,
            font = AppTypography(
                fontFamily = AppFonts.fontFamily,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = (-0.14).sp
            )
        )
        Spacer(modifier = Modifier
            .height(8.dp))
        // A summary edit over 250 characters is rejected whole: local state and supportName keep
        // the old text, and a toast is shown.
        OutlinedTextField(
            value = summary,
            onValueChange = { newValue ->
                if (newValue.length <= 250) {
                    summary = newValue
                    viewModel.supportName.value = newValue
                } else {
                    Toast.makeText(context, maxCharacterLimitReached, Toast.LENGTH_SHORT).show()
                }
                if (supportError != null) {
                    viewModel.errorMessage.value = null
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(97.dp)
                .background(ThemeColors.Surface, RoundedCornerShape(16.dp))
                // Flag an invalid email once the user moves on to this field
                .onFocusChanged { focusState ->
                    if (focusState.isFocused && !ProfileViewModel.isValidEmail(email)) {
                        emailError = invalidEmailMessage
                    }
                },
            placeholder = { Text("Briefly describe your issue") },
            maxLines = 6,
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = ThemeColors.Primary,
                unfocusedBorderColor = ThemeColors.Primary,
            )
        )

        Spacer(modifier = Modifier
            .height(16.dp))
        showPiText(
            text = "Details *",
            color = ThemeColors.Primary,
            font = AppTypography(
                fontFamily = AppFonts.fontFamily,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = (-0.14).sp
            )
        )
        Spacer(modifier = Modifier
            .height(8.dp))
        // Same rule as the summary, with a 5000-character cap. Rejected text reaches neither
        // details nor supportEmail.
        OutlinedTextField(
            value = details,
            onValueChange = { newValue ->
                if (newValue.length <= 5000) {
                    details = newValue
                    viewModel.supportEmail.value = newValue
                } else {
                    Toast.makeText(context, maxCharacterLimitReached, Toast.LENGTH_SHORT).show()
                }
                if (supportError != null) {
                    viewModel.errorMessage.value = null
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .background(ThemeColors.Surface, RoundedCornerShape(16.dp))
                // Flag an invalid email once the user moves on to this field
                .onFocusChanged { focusState ->
                    if (focusState.isFocused && !ProfileViewModel.isValidEmail(email)) {
                        emailError = invalidEmailMessage
                    }
                },
            placeholder = { Text("Tell us more about what happened") },
            maxLines = 12,
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = ThemeColors.Primary,
                unfocusedBorderColor = ThemeColors.Primary,
            )
        )

        Spacer(modifier = Modifier
            .height(16.dp))

        // FileAttachmentView draws the picker and the list and reports changes through these
        // callbacks. This screen owns the list and applies the three-file cap.
        FileAttachmentView(
            attachedFiles = attachedFiles,
            onFilesSelected = { newFiles ->
                // The limit applies to the whole batch, as the caption below says.
                if (attachedFiles.size + newFiles.size <= 3) {
                    // Example: with 2 files attached, adding 1 gives 3 and is accepted. Adding 2
                    // would make 4, so the whole batch is dropped with the message below and none
                    // of the new files are kept.
                    attachedFiles = attachedFiles + newFiles
                    errorMessage = null
                    if (supportError != null) {
                        viewModel.errorMessage.value = null
                    }
                } else {
                    errorMessage = "Maximum 3 files allowed"
                }
            }, onFilesRemoved = { updatedList ->
                attachedFiles = updatedList
                errorMessage = null
                if (supportError != null) {
                    // After a removal, the list passed back by FileAttachmentView becomes the new
                    // list, and both the local and the view model errors are cleared.
                    viewModel.errorMessage.value = null
                }
            },
            onError = { message ->
                errorMessage= message
            }
        )
        // The hint shows only while nothing is attached. Once a file is in, the gap below shrinks
        // from 36 dp to 16 dp.
        if(attachedFiles.size<1) {
            showPiText(
                text = "Attach up to 3 files (PNG, JPG, PDF, under 5 MB)",
                color = ThemeColors.Grey4,
                font = AppTypography(
                    fontFamily = AppFonts.fontFamily,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.12).sp
                )
            )
            Spacer(modifier = Modifier
                .height(36.dp))
        } else {
            Spacer(modifier = Modifier
                .height(16.dp))
        }

        (supportError ?: errorMessage)?.let {
            // When both errors are set, only supportError is shown. The local attachment message
            // appears once the view model error is null.
            Spacer(modifier = Modifier.height(8.dp))
            showPiText(
                text = it,
                color = Color.Red,
                font = AppTypography(
                    fontFamily = AppFonts.fontFamily,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.12).sp
                )
            )
        }

        Spacer(modifier = Modifier
            .height(16.dp))

        // The three greyed cases share one colour, and only a valid, unsent, idle form gets Grey4.
        val buttonColor = if (isUploading) {
            ThemeColors.Outline
        } else if (isSending) {
            ThemeColors.Outline
        } else if (!isValid) {
            ThemeColors.Outline
        } else {
            ThemeColors.Grey4
        }

        // enabled and the onClick guard both require !isUploading && isValid. The click repeats
        // the check against the values from the last composition.
        Button(
                onClick = {
                    if (!isUploading && isValid) {
                        // Email format is checked again here at submit, in addition to the focus
                        // checks. A bad email shows the error and nothing is launched.
                        if (!ProfileViewModel.isValidEmail(email)) {
                            emailError = invalidEmailMessage
                        } else {
                            errorMessage = null
                            // Clears both error sources so an old message does not stay on screen
                            // during the new attempt.
                            viewModel.errorMessage.value = null
                            // Set before launch so the uploading state shows at once.
                            viewModel.isUploading.value = true
                            // Snapshot of the list at click time. The coroutine uses this value
                            // even if the attachments change while it runs.
                            val files = attachedFiles
                            // Runs on the view model's scope with the IO dispatcher, so the work
                            // keeps going if this screen leaves composition and is cancelled only
                            // when that scope is.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                // SaveSupportDataCoroutine receives the view model, which holds
                                // the text fields written above, plus the snapshot of files.
                                // Nothing in this file sets isUploading back to false, so the
                                // spinner stays until other code changes it.
                                SaveSupportDataCoroutine(files, viewModel).run()
                            }
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(),
                enabled = !isUploading && isValid,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = buttonColor),

            ) {
                // Label priority: a spinner while uploading, then "Submitted" once ticketSubmitted
                // is true, otherwise "Submit".
                when {
                    isUploading -> CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = Color.White
                    )
                    isSending -> Text("Submitted")
                    else -> Text("Submit")
                }
            }
        }
    }
