/*
 * Seeded boolean hash: true hashes to 1231 and false to 1237 before the seed and multiplier apply.
 */
package ai.inflection.pi.developeroptions;

public final class DeveloperOptionsBooleanHasher {
    public static int hashBooleanWithSeed(int seed, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + seed) * multiplier;
    }
}
