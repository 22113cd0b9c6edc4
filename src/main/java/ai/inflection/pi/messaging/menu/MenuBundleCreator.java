package ai.inflection.pi.messaging.menu;

import android.os.Bundle;

import androidx.compose.foundation.interaction.n_2;
import androidx.compose.runtime.l_2;

import java.util.HashMap;

import k1.f_2;
import k1.t_2;

public final class MenuBundleCreator implements f_2.a_2 {
    /** Creates a new instance and hands it to the composer before returning it. */
    public static n_2 createAndRemember(l_2 composer) {
        n_2 source = new n_2();
        composer.C(source);
        return source;
    }

    /** Returns a map holding the single given entry. */
    public static HashMap singleEntryMap(Class key, W4.a_2 value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Override // k1.f_2.a_2
    public f_2 b(Bundle bundle) {
        // An absent key falls back to Long.MIN_VALUE + 1 or -Float.MAX_VALUE rather than to the
        // Bundle default of 0.
        return new t_2.e_2(bundle.getLong(t_2.e_2.t, -9223372036854775807L), bundle.getLong(t_2.e_2.u, -9223372036854775807L), bundle.getLong(t_2.e_2.v, -9223372036854775807L), bundle.getFloat(t_2.e_2.w, -3.4028235E38f), bundle.getFloat(t_2.e_2.x, -3.4028235E38f));
    }
}
