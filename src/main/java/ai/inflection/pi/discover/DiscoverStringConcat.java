/*
 * Returns prefix followed by suffix; a null argument appears as "null".
 */
package ai.inflection.pi.discover;

public final class DiscoverStringConcat {
    public static String concatTwo(String prefix, String suffix) {
        return prefix + suffix;
    }
}
