/*
 * Appends a boolean and a character to a builder and returns the whole text; for example, true and
 * ';' after "a=" give "a=true;".
 */
package androidx.compose.animation;

public final class p_2 implements n1.m_2.a_2 {
    public static String a(StringBuilder builder, boolean value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    @Override // n1.m_2.a_2
    public void invoke(Object obj) {
        ((r1.b_2) obj).getClass();
    }
}
