package ai.inflection.pi.discover;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DiscoverMapFactory {
    /**
     * Returns the single-entry map that mapOf builds from one key–value Pair.
     */
    public static Map<String, String> singletonMap(String key, String value) {
        return MapsKt.mapOf(new Pair<>(key, value));
    }

    /** The same single-entry map, under the names some callers use. */
    public static Map<String, String> create(String key, String value) {
        return singletonMap(key, value);
    }

    public static Map<String, String> of(String key, String value) {
        return singletonMap(key, value);
    }
}
