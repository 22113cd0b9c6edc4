package ai.inflection.pi;

/**
 * Base of the singleton component: declares PiApplicationInjector and other interfaces without
 * implementing any members itself.
 */
public abstract class PiBaseComponentHost implements PiApplicationInjector,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.components.SingletonComponent, dagger.hilt.internal.GeneratedComponent {

}
