package ai.inflection.pi.ageGate;

import androidx.compose.runtime.l_2;
import androidx.compose.ui.node.g_2$a_2$a;

public final class AgeGateComposer {
    /**
     * Order is kept: key goes to C before mask and content reach u.
     */
    public static void emitGroupedContent(int key, l_2 composer, int mask, g_2$a_2$a content) {
        composer.C(key);
        composer.u(mask, content);
    }
}
