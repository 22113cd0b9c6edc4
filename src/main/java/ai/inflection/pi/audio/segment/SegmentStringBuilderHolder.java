/*
 * Chains five strings into a new builder, returned unfinished so callers can keep appending. Its
 * s0_2.b_2 callback returns null.
 */
package ai.inflection.pi.audio.segment;

import io.sentry.s0_2;

public final class SegmentStringBuilderHolder implements s0_2.b_2 {
    public static StringBuilder appendFour(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    @Override
    public Object a() {
        return null;
    }
}
