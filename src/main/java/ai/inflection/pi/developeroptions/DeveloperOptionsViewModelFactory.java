/*
 * Fetches a view model for a class from the given store owner during composition. It takes
 * creation extras from the owner's defaults when the owner provides them, and the empty extras
 * otherwise. It then closes two replaceable groups on the composer. Both end calls run whenever
 * the lookup returns, so two replaceable groups must already be open when this is called.
 */
package ai.inflection.pi.developeroptions;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

public final class DeveloperOptionsViewModelFactory {
    public static ViewModel createViewModel(Class modelClass, ViewModelStoreOwner storeOwner,
            ViewModelProvider.Factory defaultCreationExtras, Composer composer) {
        // The view model is obtained first; if this call throws, neither end call runs.
        CreationExtras extras = storeOwner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras()
                : CreationExtras.Empty.INSTANCE;
        // The key is null, and defaultCreationExtras goes in the factory position; the trailing 0,
        // 0 are the changed and default flags.
        ViewModel viewModel = ViewModelKt.viewModel(modelClass, storeOwner, null, defaultCreationExtras, extras, composer, 0, 0);
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return viewModel;
    }
}
