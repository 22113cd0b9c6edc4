/*
 * Joins prefix, first, separator and second; for example, 3, 4, "(" and "," give "(3,4".
 */
package androidx.compose.foundation.text;

public final class L_2 {
    public static String a(int first, int second, String prefix, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }
}
