/*
 * Folds a long into an int hash, adds the seed, then multiplies.
 */
package ai.inflection.pi.audio.segment;

public final class SegmentLongHasher {
    public static int hashLongWithSeed(int seed, int factor, long value) {
        return (Long.hashCode(value) + seed) * factor;
    }
}
