package ai.inflection.pi;

/**
 * Abstract base that only declares interfaces and adds no members.
 */
public abstract class PiBaseActivity implements dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, a6.a_2 {

}
