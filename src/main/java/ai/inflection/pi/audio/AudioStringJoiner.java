/*
 * Appends an int, then a string, to the builder and returns its whole contents.
 */
package ai.inflection.pi.audio;

public final class AudioStringJoiner {
    public static String appendIntAndString(StringBuilder sb, int number, String str) {
        sb.append(number);
        sb.append(str);
        return sb.toString();
    }
}
