package ai.inflection.pi.ageGate;

import androidx.compose.runtime.V0_2;
import androidx.compose.runtime.l_2;

public final class AgeGateContentInvoker {
    public static void invokeContentAndEnd(int key, androidx.compose.runtime.internal.a_2 content, V0_2 scope,
            l_2 composer, int changed) {
        // Content gets key boxed as Integer; composer.e(changed) runs only after it returns.
        content.invoke(scope, composer, Integer.valueOf(key));
        composer.e(changed);
    }
}
