/*
 * Supplies a string-append helper, a check that a Cursor holds at least one row, and a callback
 * that only dereferences its argument.
 */
package androidx.compose.animation;

import android.database.Cursor;

public final class a_2 implements n1.m_2.a_2, x3.m_2.a_2 {
    public static String a(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    @Override // x3.m_2.a_2
    public Object apply(Object obj) {
        return ((Cursor) obj).getCount() > 0;
    }

    @Override // n1.m_2.a_2
    public void invoke(Object obj) {
        ((r1.b_2) obj).getClass();
    }
}
