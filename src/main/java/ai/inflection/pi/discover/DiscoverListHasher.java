/*
 * Adds a seed to a list's hash and multiplies; an empty list hashes to 1 first.
 */
package ai.inflection.pi.discover;

import java.util.List;

public final class DiscoverListHasher {
    public static int hashListWithSeed(List items, int seed, int multiplier) {
        return (items.hashCode() + seed) * multiplier;
    }
}
