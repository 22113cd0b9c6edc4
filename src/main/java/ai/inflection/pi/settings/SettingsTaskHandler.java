package ai.inflection.pi.settings;

import com.google.android.gms.tasks.Task;

import k1.J_2;

import n1.m_2;

public final class SettingsTaskHandler implements m_2.a_2, j4.a_2 {
    /** Adds the float's hash to {@code hash} and multiplies the sum by {@code multiplier}. */
    public static int combineHash(float value, int hash, int multiplier) {
        // For example, Float.hashCode(0f) is 0, so combineHash(0f, 5, 31) returns (0 + 5) * 31 =
        // 155.
        return (Float.hashCode(value) + hash) * multiplier;
    }

    @Override // j4.a_2
    public Object a(Task task) {
        // Every task gives 403, and the task is never read.
        return 403;
    }

    @Override // n1.m_2.a_2
    public void invoke(Object obj) {
        J_2.b_2 listener = (J_2.b_2) obj;
        // Only the cast and the null check happen here. A null argument throws, and so does one of
        // the wrong type.
        listener.getClass();
    }
}
