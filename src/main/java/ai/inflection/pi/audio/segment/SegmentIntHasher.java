/*
 * Adds a seed to an int's hash, then multiplies, wrapping on overflow.
 */
package ai.inflection.pi.audio.segment;

public final class SegmentIntHasher {
    public static int hashIntWithSeed(int value, int seed, int multiplier) {
        return (Integer.hashCode(value) + seed) * multiplier;
    }
}
