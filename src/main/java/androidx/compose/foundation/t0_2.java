/*
 * Looks up this app's ApplicationInfo with flag value 128 and returns null on any Throwable. A
 * helper appends a color's k0_2.i text plus a suffix to a builder.
 */
package androidx.compose.foundation;

import android.content.Context;

public final class t0_2 implements io.sentry.android.core.util.a_2.a_3 {
    public static void b(long color, String suffix, StringBuilder builder) {
        builder.append((Object) androidx.compose.ui.graphics.k0_2.i(color));
        builder.append(suffix);
    }

    @Override // io.sentry.android.core.util.a_2.a_3
    public Object a(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        } catch (Throwable unused) {
            return null;
        }
    }
}
