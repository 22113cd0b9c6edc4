package ai.inflection.pi.ui.components;

public final class FloatMapper {
    /** Returns {@code (value - origin) * scale + offset}. */
    public static float shiftAndScale(float value, float origin, float scale, float offset) {
        // For example, value 5, origin 1, scale 2 and offset 3 give (5 - 1) * 2 + 3 = 11.
        return (value - origin) * scale + offset;
    }
}
