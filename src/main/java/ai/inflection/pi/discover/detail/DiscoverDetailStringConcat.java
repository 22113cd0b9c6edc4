/*
 * Joins prefix and suffix through a new builder; a null prefix makes the StringBuilder constructor
 * throw.
 */
package ai.inflection.pi.discover.detail;

public final class DiscoverDetailStringConcat {
    public static String concatDetail(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }
}
