/*
 * Groups three unrelated helpers. One ranks codecs by name prefix. One hands an io.sentry V_2 a
 * new x_2 built around that same V_2. One chains a padding modifier after a given modifier and
 * passes the result with the composer to x0_2.a.
 */
package ai.inflection.pi.ageGate;

import androidx.compose.foundation.layout.t0_2;
import androidx.compose.foundation.layout.x0_2;
import androidx.compose.runtime.l_2;
import androidx.compose.ui.i_2;

import io.sentry.V_2;
import io.sentry.u1_2;
import io.sentry.util.x_2;

import n1.G_2;

import u1.n_2;
import u1.u_2;

public final class AgeGateCodecFilter implements u1_2, u_2.f_2 {
    // Ranks Google and Android software codecs first; the MTK raw decoder ranks last when G_2.a < 26.
    @Override
    public int a(Object obj) {
        n_2 format = (n_2) obj;
        String str = format.a;
        // For example, "OMX.google.aac.decoder" ranks 1. "OMX.MTK.AUDIO.DECODER.RAW" with G_2.a at
        // 23 ranks -1. Any other name ranks 0.
        return !str.startsWith("OMX.google") && !str.startsWith("c2.android")
                ? G_2.a < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0
                : 1;
    }
    @Override
    public void b(V_2 to) {
        to.C(new x_2(to));
    }

    public static void applyPaddingModifier(i_2.a_2 scope, float padding, i_2 modifier, l_2 composer) {
        i_2 padded = t0_2.f(scope, padding);
        i_2 full = modifier.n(padded);
        x0_2.a(composer, full);
    }
}
