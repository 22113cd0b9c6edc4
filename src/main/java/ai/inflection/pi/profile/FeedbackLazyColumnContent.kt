/*
 * Builds the rows of a lazy feedback list: a FeedbackItemView and a 12dp gap per question, then a
 * last item holding any error message and the submit button. On click, the form is checked
 * question by question and stops at the first unanswered one, whose message goes to
 * feedbackResult. Otherwise isFeedbackDialogOpen is set and SubmitFeedbackCoroutine is launched.
 * The ProfileViewModel's feedbackResult, isFeedbackDialogOpen, isFeedbackLoading and
 * feedbackFormData are the state shared between the list, the button and the submit.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.R
import ai.inflection.pi.profile.helpAndFeedback.FeedbackItemView
import ai.inflection.pi.profile.networking.FeedbackItem
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.ui.components.showPiText
import typography.AppTextStyle
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.launch

/**
 * Implements (LazyListScope) -> Unit so an instance can be passed as a lazy list's content block;
 * feedbackList supplies the rows and viewModel holds the submit state.
 */
internal class FeedbackLazyColumnContent(
  private val viewModel: ProfileViewModel
,
  private val feedbackList: List<FeedbackItem>
) : (LazyListScope) -> Unit {
  override
      fun invoke(scope: LazyListScope) {
    // A null key keys rows by position, and ContentTypeNull gives every row a null content type,
    // so any row's composition can be reused for any other.
    scope.items(
      count = feedbackList.size,
      key = null,
      contentType = { index -> ContentTypeNull(feedbackList[index]) }
    ) { index ->
      val item = feedbackList[index]
      FeedbackItemView(item, viewModel)
      Spacer(
        modifier = Modifier
          .height(12.dp)
      )
    }

    // Submit button as last item - scrolls with content
    scope.item {

      // The error line appears only while feedbackResult holds a message, with 8dp of space above
      // and below it.
      viewModel.feedbackResult.value?.let { feedbackResult ->
        Spacer(modifier = Modifier.height(8.dp))
        showPiText(
          modifier = Modifier.padding(horizontal = 16.dp),
          text = feedbackResult,
          color = androidx.compose.ui.graphics.Color.Red,
          style = AppTextStyle(
            fontFamily = AppFonts.MediumFontFamily,
            fontSize = 14.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
            letterSpacing = (-0.12).em
          )
        )
        Spacer(modifier = Modifier.height(8.dp))
      }

      // Check if all questions are answered. The answers live in plain fields that Compose does
      // not observe, so this is only a hint for the button colour; the click re-checks every
      // answer and names the first one missing.
      val isAllValid = feedbackList.all { item ->
        when (item.type) {
          "MULTIPLE_CHOICE_LIST" -> !item.selectedOptions.isNullOrEmpty()
          "DROPDOWN_SINGLE_CHOICE" -> !item.selectedOptions.isNullOrEmpty() && !item.value.isNullOrEmpty()
          "DESCRIPTION" -> !item.value.isNullOrEmpty()
          else -> true
        }
      }

      Button(
        onClick = {
          if (!viewModel.isFeedbackDialogOpen.value && !viewModel.isFeedbackLoading.value) {
            val feedbackData = viewModel.feedbackFormData.value
            // Clears the previous error before validating, so an answer that has since been given
            // stops showing its old message.
            viewModel.feedbackResult.value = null
            var result: String ?= null
            // The any call stops at the first lambda that returns true, so result holds the
            // message for the first unanswered question only, and types other than the three
            // listed are never flagged. Example: a DESCRIPTION with an empty value ahead of an
            // empty MULTIPLE_CHOICE_LIST yields only the "Please provide a response for" message.
            // With no form data the list is empty and submission goes ahead.
            feedbackData?.feedBack.orEmpty().any { item ->
              val question = item.question
              when (item.type) {
                "MULTIPLE_CHOICE_LIST" -> {
                  if (item.selectedOptions.isNullOrEmpty()) {
                    result = "Please select at least one option for: $question"
                    return@any true // this will indicate the break of the loop
                  }
                }
                "DROPDOWN_SINGLE_CHOICE" -> {
                  // A dropdown needs both a non-empty selection and a non-empty value, so one
                  // selected option with an empty value still fails here.
                  if (item.selectedOptions.isNullOrEmpty() || item.value.isNullOrEmpty()) {
                    result = "Please select an option for: $question"
                    return@any true // this will indicate the break of the loop
                  }
                }
                "DESCRIPTION" -> {
                  if (item.value.isNullOrEmpty()) {
                    result = "Please provide a response for: $question"
                    return@any true // this will indicate the break of the loop
                  }
                }
              }
              return@any false // this will indicate the continuation of the loop
            }
            result?.let {
              viewModel.feedbackResult.value = it
              // Leaves the click handler with the error on screen, before the dialog flag is set
              // or anything is submitted.
              return@Button
            }

            // Set loading state and show dialog
            viewModel.isFeedbackDialogOpen.value = true
            viewModel.feedbackResult.value = null

            // Submit
            viewModel.viewModelScope.launch {
              // Runs in viewModelScope, so the submit keeps going after this item leaves
              // composition, until the view model is cleared.
              SubmitFeedbackCoroutine(viewModel).run()
            }
          }
        },
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp, vertical = 16.dp),
        enabled = !viewModel.isFeedbackDialogOpen.value && !viewModel.isFeedbackLoading.value,
        shape = RoundedCornerShape(12),
        colors = ButtonDefaults.buttonColors(
          containerColor = when {
            // The first two grey cases also disable the button.
            viewModel.isFeedbackDialogOpen.value -> ThemeColors.Grey1
            viewModel.isFeedbackLoading.value -> ThemeColors.Grey1
            // An incomplete form only greys the button; it stays enabled, so tapping it reports
            // which answer is missing.
            !isAllValid -> ThemeColors.Grey1
            else -> ThemeColors.PrimaryVariant
          }
        )
      ) {
        // While the dialog flag is set, the label is replaced by a looping loader 20dp square.
        if (viewModel.isFeedbackDialogOpen.value) {
          val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(
              R.raw.loader
            )
          )
          LottieAnimation(
            composition = composition,
            modifier = Modifier.height(20.dp).width(20.dp), iterations = LottieConstants.IterateForever
          )
        } else {
          showPiText(
            text = "Submit feedback",
            color = ThemeColors.Surface,
            style = AppTextStyle(
              fontFamily = AppFonts.MediumFontFamily,
              fontSize = 16.sp,
              fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
              letterSpacing = (-0.12).em
            )
          )
        }
      }
    }
  }
}
