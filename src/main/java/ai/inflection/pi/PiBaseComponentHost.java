package ai.inflection.pi;

/**
 * Declares PiApplicationInjector and other interfaces without implementing any members itself.
 */
public abstract class PiBaseComponentHost implements PiApplicationInjector, d.f_2,
        dagger.hilt.android.internal.managers.c_2.a_2, dagger.hilt.android.internal.managers.e_2.a_2, a6.a_2 {

}
