package ai.inflection.pi.ui.components;

import w1.J_2;

public final class FloatMapper implements n1.m_2.a_2 {
    /** Returns {@code (value - origin) * scale + offset}. */
    public static float shiftAndScale(float value, float origin, float scale, float offset) {
        // For example, value 5, origin 1, scale 2 and offset 3 give (5 - 1) * 2 + 3 = 11.
        return (value - origin) * scale + offset;
    }

    public void runNested(Object obj) {
        ((J_2.b_2) obj).b.a();
    }

    /**
     * This only casts the argument and checks it for null.
     */
    @Override // n1.m_2.a_2
    public void invoke(Object obj) {
        ((r1.b_2) obj).getClass();
    }
}
