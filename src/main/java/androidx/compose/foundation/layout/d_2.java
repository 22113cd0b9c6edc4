/*
 * Appends an int and a character, then returns the builder's full text.
 */
package androidx.compose.foundation.layout;

public final class d_2 {
    public static String a(StringBuilder sb, int value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
