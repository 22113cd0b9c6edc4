/*
 * Builds prefix, index, mid1, count and suffix in that order. For example, (2, "seg ", " of ", 5,
 * "") gives "seg 2 of 5".
 */
package ai.inflection.pi.audio.segment;

public final class SegmentStringBuilder {
    public static String buildSegmentLabel(int index, String prefix, String mid1, int count, String suffix) {
        return new StringBuilder(prefix)
                .append(index)
                .append(mid1)
                .append(count)
                .append(suffix)
                .toString();
    }
}
