/*
 * Concatenates prefix, mid and suffix, in that order, into one new string.
 */
package ai.inflection.pi.audio.segment;

public final class SegmentStringConcat {
    public static String concatThree(String prefix, String mid, String suffix) {
        return new StringBuilder(prefix).append(mid).append(suffix).toString();
    }
}
