/*
 * Lays out the set-name screen as a centered, padded lazy column holding the prompt, name field,
 * error text, terms text and submit button, all sharing one SetNameViewModel. Focus moves to the
 * name field once, when the screen first composes, through a requester created here and attached
 * by NameInputItem.
 */
package ai.inflection.pi.login.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.sentry.compose.SentryModifier.sentryTag

@Composable
fun SetNameView(
    modifier: Modifier,
    viewModel: SetNameViewModel,
    navController: NavController,
) {
    // Passed to TermsItem so that link taps can open URLs.
    val context = LocalContext.current
    // Remembered so that recomposition keeps the same requester the field is attached to.
    val focusRequester: FocusRequester = remember { FocusRequester() }
    // The Unit key runs this effect once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Items are spaced 16dp + 8dp = 24dp apart.
    LazyColumn(
        modifier = Modifier.sentryTag("SetNameView").then(
            modifier
                .fillMaxSize()
                .padding(24.dp)
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp + 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Text(
                text = "What name do you go by?"
            )
        }
        item {
            NameInputItem(viewModel, focusRequester)
        }

        item {
            NameErrorItem(viewModel)
        }

        item {
            TermsItem(viewModel, context)
        }

        item {
            CreateAccountButtonItem(viewModel, navController)
        }
    }
}
