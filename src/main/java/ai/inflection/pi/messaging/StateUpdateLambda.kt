/*
 * State transformer that turns the snackbar notification flag on and leaves the other fields
 * unchanged.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

val snackbarMessageStateUpdateLambda = { state: MessageViewState ->
    state.copy(showSnackbarNotification = true)
}
