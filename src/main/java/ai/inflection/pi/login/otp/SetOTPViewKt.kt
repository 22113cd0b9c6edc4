/*
 * Lays out the code-entry screen as a padded, centered lazy column with five items in a fixed
 * order: title, code input, action, legal links and submit button. The first four items are
 * objects whose Item extension is called inside `with`, while the submit button is a composable
 * called directly.
 */
package ai.inflection.pi.login.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

@Composable
fun SetOTPView(viewModel: SetOTPViewModel, navController: NavController, modifier: Modifier) {

    // The context is read during composition so it can be handed to the legal links item.
    val context = LocalContext.current

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item { with(OtpTitleItem(viewModel)) { Item() } }
        item { with(OtpInputItem(viewModel)) { Item() } }
        item { with(OtpActionItem(viewModel, navController)) { Item() } }
        item { with(LegalLinksItem(viewModel, context)) { Item() } }
        item { SubmitButtonItem(viewModel, navController) }
    }

}
