/*
 * Concatenates four strings in order a, b, c, d into one.
 */
package ai.inflection.pi.login.landing;

public final class LandingStringBuilder {
    public static String concatFour(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }
}
