/*
 * Chooses which of four readers rebuilds a k1.K_2, based on the integer stored under k1.K_2.a, and
 * rejects any other value.
 */
package ai.inflection.pi.messaging.views;

import android.os.Bundle;

public final class RatingBundleCreator implements k1.f_2.a_2 {
    /** Returns {@code first + second + third}. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    @Override // k1.f_2.a_2
    public k1.f_2 b(Bundle bundle) {
        // A missing key yields -1, which matches no branch and reaches the exception. For example,
        // 7 gives the message "Unknown RatingType: 7".
        int ratingType = bundle.getInt(k1.K_2.a, -1);
        if (ratingType == 0) {
            return (k1.K_2) k1.q_2.t.b(bundle);
        }
        if (ratingType == 1) {
            return (k1.K_2) k1.G_2.i.b(bundle);
        }
        if (ratingType == 2) {
            return (k1.K_2) k1.M_2.t.b(bundle);
        }
        if (ratingType == 3) {
            return (k1.K_2) k1.P_2.t.b(bundle);
        }
        throw new IllegalArgumentException(
                ai.inflection.pi.voicecall.visualizer.UuidProvider.appendNumber(ratingType, "Unknown RatingType: "));
    }
}
