/*
 * Looks up this app's ApplicationInfo with flags from io.sentry.android.core.P_2.a() and returns
 * null if the lookup throws. A helper passes a float, wrapped in y0.g_2, with a name to target.c.
 */
package androidx.compose.foundation;

import android.content.Context;

import androidx.compose.ui.platform.e2_2;

public final class k0_2 implements io.sentry.android.core.util.a_2.a_3 {
    public static void b(float value, e2_2 target, String name) {
        target.c(new y0.g_2(value), name);
    }

    @Override // io.sentry.android.core.util.a_2.a_3
    public Object a(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), io.sentry.android.core.P_2.a());
        } catch (Throwable unused) {
            return null;
        }
    }
}
