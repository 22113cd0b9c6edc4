/*
 * Builds a feedback request from the view model's form data, sends it through profileClient, and
 * maps the result onto the view model's dialog, loading and result-message state. Choice questions
 * send only their selected options, and all other types send only their trimmed text. When the
 * response reports success, a toast is shown, and a second later the conversation is refreshed and
 * an event is emitted. Every failure path, including thrown exceptions, closes the dialog, clears
 * loading and puts a message in feedbackResult.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.profile.networking.FeedbackItem
import ai.inflection.pi.profile.networking.FeedbackRequest
import ai.inflection.pi.profile.networking.FeedbackSubmitResponse
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message

class SubmitFeedbackCoroutine(
    private val viewModel: ProfileViewModel
) {
    suspend fun run() {
        try {
            val profileFeedbackFeedbackItemList: MutableList<FeedbackItem> = arrayListOf()

            // A null form or a null feedBack list gives a request with an empty item list and does
            // not fail.
            for (feedbackItem in viewModel.feedbackFormData.value?.feedBack ?: emptyList()) {
                // Only DROPDOWN_SINGLE_CHOICE and MULTIPLE_CHOICE_LIST keep their selected
                // options, and every other type sends null here.
                val profileFeedbackSelectedOptions: List<String>? =
                    if (feedbackItem.type != "DROPDOWN_SINGLE_CHOICE" && feedbackItem.type != "MULTIPLE_CHOICE_LIST")
                        null
                    else
                        feedbackItem.selectedOptions

                // This is the reverse rule: only non-choice types send a value, trimmed, so a
                // free-text answer of "  ok " is sent as "ok".
                val profileFeedbackValue = if (feedbackItem.type != "DROPDOWN_SINGLE_CHOICE" && feedbackItem.type != "MULTIPLE_CHOICE_LIST")
                    feedbackItem.value?.trim()
                else
                        null
                profileFeedbackFeedbackItemList.add(
                        FeedbackItem(
                                question = feedbackItem.question,
                                type = feedbackItem.type,
                                options = feedbackItem.options,
                                selectedOptions = profileFeedbackSelectedOptions,
                                value = profileFeedbackValue
                        )
                )
            }

            val request = FeedbackRequest(
                    profileFeedbackFeedbackItemList
            )
            // An exception while building or sending goes to the catch below, but a failed API
            // result is handled in handleResponse.
            val response = viewModel.profileClient.submitFeedback(request)
            handleResponse(response)
        } catch (e: Exception) {
            viewModel.isFeedbackDialogOpen.value = false
            viewModel.isFeedbackLoading.value = false
            viewModel.feedbackResult.value = "Failed to submit feedback: ${e.message}"
        }
    }

    /**
     * Catches its own exceptions, so a cast or toast failure here never reaches the catch in run.
     */
    private suspend fun handleResponse(response: ApiResponse<*>) {
        try {
            when (response) {
                is ApiResponse.Success<*> -> {
                    viewModel.isFeedbackDialogOpen.value = false
                    viewModel.feedbackResult.value = null
                    val data = response.data
                    // The body is stored in attachments and cast back. A non-null body of another
                    // type throws ClassCastException, which the local catch turns into a failure
                    // message.
                    viewModel.attachments.value = data
                    val feedbackResponse = viewModel.attachments.value as FeedbackSubmitResponse?

                    if (feedbackResponse?.success == true) {
                        // On success, loading is left true. In this class it is set false only on
                        // failure paths.
                        viewModel.isFeedbackLoading.value = true
                        viewModel.apply {
                            // Launched in viewModelScope, so run returns at once while the toast,
                            // the wait and the refresh continue until the view model's scope ends.
                            viewModelScope.launch {
                                Toast.makeText(getApplication(), attachments.value?.let {
                                    (it as FeedbackSubmitResponse).message
                                }, Toast.LENGTH_LONG).show()
                                // The refresh of the current conversation and the true event come
                                // one second after the toast is shown.
                                delay(1000L)
                                conversationManager.refresh(conversationManager.conversationId())
                                mutableEvents.emit(true)
                            }

                        }
                    } else {
                        // Reached when the body is null or its success flag is not true. The
                        // dialog is already closed above, and the body's message, which may be
                        // null, becomes the result.
                        viewModel.isFeedbackLoading.value = false
                        viewModel.feedbackResult.value = feedbackResponse?.message
                    }
                }

                is ApiResponse.Failure.Exception -> {
                    // A thrown-call failure gets a fixed message with no detail, unlike the error
                    // case below, which adds the response message.
                    viewModel.isFeedbackDialogOpen.value = false
                    viewModel.isFeedbackLoading.value = false
                    viewModel.feedbackResult.value =
                        "Failed to submit feedback"
                }

                is ApiResponse.Failure.Error<*> -> {
                    viewModel.isFeedbackDialogOpen.value = false
                    viewModel.isFeedbackLoading.value = false
                    viewModel.feedbackResult.value =
                        "Failed to submit feedback: " + response.message()
                }
            }
        } catch (e: Exception) {
            viewModel.isFeedbackDialogOpen.value = false
            viewModel.isFeedbackLoading.value = false
            viewModel.feedbackResult.value = "Failed to submit feedback: ${e.message}"
        }
    }
}
