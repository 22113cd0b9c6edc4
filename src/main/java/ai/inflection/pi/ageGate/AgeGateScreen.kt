/*
 * Shows an age check screen in Jetpack Compose where the user picks one age option from radio rows
 * and taps Continue to send that choice to the view model on a background coroutine. AgeGateScreen
 * reads loading and error values from the view model and passes them as plain parameters to
 * AgeGateContent, which holds the current selection in remembered local state. AgeSelectionSection
 * builds one AgeOptionRadio per AgeOption entry and reports taps back up. ContinueButton stays
 * disabled until an option is chosen, and onAgeGateComplete is handed to the view model as its
 * completion callback.
 */
package ai.inflection.pi.ageGate

import ai.inflection.pi.R
import ai.inflection.pi.login.ageverification.AgeOption
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.components.showErrorText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import typography.ThemeStyles

@Composable
fun AgeGateScreen(
    viewModel: AgeGateViewModel,
    navController: NavController,
    modifier: Modifier = Modifier,
    userIdentifier: String? = null,
    onAgeGateComplete: ((Boolean) -> Unit)? = null
) {
    // The current values of isLoading and errorMessage are read each time this composes and passed
    // down as plain values, so AgeGateContent holds no reference to the view model.
    AgeGateContent(
        isLoading = viewModel.isLoading.value,
        userIdentifier = userIdentifier,
        errorMessage = viewModel.errorMessage.value,
        onContinueClick = { selectedAge ->
            val onComplete: (Boolean) -> Unit = onAgeGateComplete ?: { }
            viewModel.isLoading.value = true
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // A missing onAgeGateComplete has already become a no-op lambda, so the view model
                // always gets a non-null callback. isLoading was set to true before this launch,
                // so the loading state does not wait for the IO thread to start. The work runs in
                // viewModelScope, so it is tied to the view model's lifetime rather than to this
                // composable.
                viewModel.onAgeAndTermsSelectedCoroutine(selectedAge, onComplete)
            }
        },
        modifier = modifier
    )
}

@Composable
fun AgeGateContent(
    isLoading: Boolean,
    userIdentifier: String?,
    onContinueClick: (ageOption: AgeOption) -> Unit,
    errorMessage: String? = null,
    modifier: Modifier = Modifier
) {
    // Null means no option is chosen yet. Because this uses remember and not rememberSaveable, the
    // choice is kept across recompositions but not across a configuration change.
    var selectedAge by remember { mutableStateOf<AgeOption?>(null) }

    // Button is enabled only when age is selected
    val canProceed = selectedAge != null

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeColors.Background)
    ) {
        // The 80.dp bottom padding leaves room so the last scrolled content is not hidden under
        // the Continue button drawn over the bottom of the outer Box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = 24.dp, // Horizontal padding
                    top = 0.dp,
                    end = 24.dp,   // Horizontal padding
                    bottom = 80.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Show user identifier if available
            userIdentifier?.let {
                // This line and the caption below appear only when userIdentifier is non-null,
                // shown as "Signed in as" followed by the value.
                Spacer(modifier = Modifier.height(16.dp))
                showPiText(
                    text = "Signed in as $it",
                    modifier = Modifier.fillMaxWidth(),
                    style = ThemeStyles.Caption,
                    color = ThemeColors.Neutral200,
                    textAlign = TextAlign.Center
                )
            }

            Spacer(modifier = Modifier.weight(0.2f))

            // Color.Unspecified as the tint keeps the vector's own colours instead of recolouring
            // the logo.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.pi_logo),
                contentDescription = "Pi logo",
                modifier = Modifier.size(80.dp),
                tint = Color.Unspecified
            )

            Spacer(modifier = Modifier.height(40.dp))

            // 2. Welcome Text
            showPiText(
                text = "Just checking...",
                style = ThemeStyles.Title,
                color = ThemeColors.Neutral200,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))

            showPiText(
                text = "Our chats stay between us, so it's important to be able to chat safely and responsibly. Can you tell me more about yourself?",
                modifier = Modifier.padding(horizontal = 16.dp),
                style = ThemeStyles.Body,
                color = ThemeColors.Neutral200,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(40.dp))

            // 4. Age Selection
            AgeSelectionSection(
                selectedAge = selectedAge,
                onAgeSelected = { ageOption ->
                    selectedAge = ageOption
                }
            )
            // A failed request leaves its message under the choice, with Continue enabled again.
            errorMessage?.let {
                Spacer(modifier = Modifier.height(16.dp))
                showErrorText(it)
            }

            Spacer(modifier = Modifier.weight(1f))
        }

        // 5. Continue Button
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(ThemeColors.Background)
                .padding(bottom = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // onClick checks selectedAge again, so a click with no option chosen calls nothing
            // even though the button already starts disabled in that case.
            ContinueButton(
                enabled = canProceed,
                isLoading = isLoading,
                onClick = { selectedAge?.let { onContinueClick(it) } }
            )
        }
    }
}

/**
 * Both the whole Row and the RadioButton call the same onClick, so tapping the label text selects
 * the option just as tapping the circle does.
 */
@Composable
fun AgeOptionRadio(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
    ) {
        RadioButton(
            selected = isSelected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = ThemeColors.RadioSelected,
                unselectedColor = ThemeColors.RadioUnselected
            )
        )
        showPiText(
            text = text,
            modifier = Modifier.weight(1f),
            style = ThemeStyles.Body,
            color = ThemeColors.Neutral200
        )
    }
}

/**
 * Selection state is not kept here. Each tap goes up through onAgeSelected, and the parent passes
 * the new selectedAge back down.
 */
@Composable
fun AgeSelectionSection(
    selectedAge: AgeOption?,
    onAgeSelected: (AgeOption) -> Unit
) {

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // One row is made per AgeOption entry, in declaration order. A row is marked selected when
        // it equals selectedAge, so at most one row is marked at a time, and none while
        // selectedAge is null.
        AgeOption.entries.forEach { option ->
            AgeOptionRadio(
                text = option.label(),
                isSelected = selectedAge == option,
                onClick = { onAgeSelected(option) }
            )
        }
    }
}

/**
 * Wraps PiButton as a full-width primary button labelled Continue. It forwards enabled, isLoading
 * and onClick unchanged, so the caller decides when it can be pressed.
 */
@Composable
fun ContinueButton(
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    PiButton(
        modifier = Modifier.fillMaxWidth(),
        text = "Continue",
        onClick = onClick,
        isLoading = isLoading,
        enabled = enabled,
        buttonStyle = PIButtonStyle.Primary
    )
}
