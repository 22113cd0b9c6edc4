/*
 * Rebuilds a k1.a_2 from a Bundle by reading a list of nested bundles, two longs and an int under
 * keys held in k1.a_2's static fields. Each nested bundle becomes one k1.a_2.a_3 through the D
 * converter. A separate static helper runs a composable and then issues the fixed G, H, G, G
 * sequence on the composer.
 */
package ai.inflection.pi.login.otp;

import android.os.Bundle;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class OtpArgsFactory implements k1.f_2.a_2 {
    public static void invokeWithEnd(int key, androidx.compose.runtime.k_2 composer, Function2 composable) {
        composable.invoke(composer, key);
        composer.G();
        composer.H();
        composer.G();
        composer.G();
    }

    @Override
    public k1.f_2 b(Bundle bundle) {
        k1.a_2.a_3[] cuesArray;
        ArrayList cuesList = bundle.getParcelableArrayList(k1.a_2.u);
        // An absent list yields an empty array rather than null, so the constructor always
        // receives an array.
        if (cuesList == null) {
            cuesArray = new k1.a_2.a_3[0];
        } else {
            k1.a_2.a_3[] cues = new k1.a_2.a_3[cuesList.size()];
            for (int i = 0; i < cuesList.size(); ++i) {
                // Each entry is cast to Bundle and converted by D.b; the array keeps the list's
                // order.
                cues[i] = (k1.a_2.a_3) k1.a_2.a_3.D.b(
                        (Bundle) cuesList.get(i));
            }
            cuesArray = cues;
        }
        // Missing keys fall back to 0, then -9223372036854775807L, then 0 for the int.
        long presentationTimeUs = bundle.getLong(k1.a_2.v, 0L);
        long durationUs = bundle.getLong(k1.a_2.w, -9223372036854775807L);
        int loopCount = bundle.getInt(k1.a_2.x, 0);
        return new k1.a_2(cuesArray, presentationTimeUs, durationUs, loopCount);
    }
}
