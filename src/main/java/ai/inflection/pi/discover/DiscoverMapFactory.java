package ai.inflection.pi.discover;

import io.sentry.R2_2;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.S_2;

public final class DiscoverMapFactory implements io.sentry.util.j_2.a_2 {
    /**
     * Returns whatever S_2.b builds from a single key–value Pair.
     */
    public static Map singletonMap(String key, String value) {
        return S_2.b(new Pair(key, value));
    }

    @Override
    public Object a() {
        return R2_2.empty();
    }
}
