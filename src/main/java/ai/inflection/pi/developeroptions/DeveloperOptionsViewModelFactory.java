package ai.inflection.pi.developeroptions;

import androidx.lifecycle.H_2;
import androidx.lifecycle.O_2;

public final class DeveloperOptionsViewModelFactory {
    public static H_2 createViewModel(Class modelClass, O_2 storeOwner, X5.d_2 defaultCreationExtras,
            androidx.compose.runtime.k_2 composer) {
        // The view model is obtained first; if this call throws, neither G call runs.
        H_2 viewModel = g1.b_2.b(modelClass, storeOwner, defaultCreationExtras, composer);
        composer.G();
        composer.G();
        return viewModel;
    }
}
