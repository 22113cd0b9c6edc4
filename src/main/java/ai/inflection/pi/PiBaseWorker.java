package ai.inflection.pi;

/**
 * Base of the view model component: declares interfaces only; concrete subclasses supply their
 * methods.
 */
public abstract class PiBaseWorker implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
