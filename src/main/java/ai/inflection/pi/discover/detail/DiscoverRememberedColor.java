/*
 * Wraps a packed long color in k0_2 and returns whatever the composer's b yields for it.
 */
package ai.inflection.pi.discover.detail;

import androidx.compose.runtime.B0_2;
import androidx.compose.runtime.L_2;
import androidx.compose.ui.graphics.k0_2;

public final class DiscoverRememberedColor {
    public static B0_2 rememberColor(long color, L_2 composer) {
        k0_2 key = new k0_2(color);
        return composer.b(key);
    }
}
