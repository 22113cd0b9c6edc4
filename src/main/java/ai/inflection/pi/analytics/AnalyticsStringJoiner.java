/*
 * Appends two strings to the caller's builder and returns everything it holds.
 */
package ai.inflection.pi.analytics;

public final class AnalyticsStringJoiner {
    public static String appendTwo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }
}
