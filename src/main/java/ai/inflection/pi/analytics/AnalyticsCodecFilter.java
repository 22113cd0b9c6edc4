/*
 * Ranks a codec 1 when its name starts with OMX.google and 0 otherwise. Also offers a seeded
 * string hash and a writer that emits one map value under a name.
 */
package ai.inflection.pi.analytics;

import io.sentry.P_2;
import io.sentry.v0_2;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import u1.n_2;
import u1.u_2;

public final class AnalyticsCodecFilter implements u_2.f_2 {
    @Override
    public int a(Object obj) {
        String str = ((n_2) obj).a;
        return str.startsWith("OMX.google")
                ? 1
                : 0;
    }

    public static int hashWithSeed(int seed, int offset, String str) {
        // With seed 1 and offset 31, a string hashing to h gives (h + 1) * 31, and overflow wraps
        // silently.
        return (str.hashCode() + seed) * offset;
    }
    
    public static void writeMapValue(
            ConcurrentHashMap map, String key, v0_2 to, String name, P_2 logger)
            throws IOException {
        // A missing key yields null, which is still written after the name.
        Object value = map.get(key);
        to.c(name);
        to.g(logger, value);
    }
}
