// Stand-in for RxHttp's RxHttpPlugins cache settings (not served by any registry here): keeps the cache and its options.
package f;

import f.f.b.b_2;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Cache;

public class e_2 {
    private static Cache cache;
    private static b_2 cacheMode;
    private static final Set<String> excludedCacheKeys = new LinkedHashSet<>();

    /** Sets the response cache directory, its maximum size in bytes and the cache mode. */
    public static void h(File directory, long maxSize, b_2 mode) {
        cache = new Cache(directory, maxSize);
        cacheMode = mode;
    }

    /** Names of query parameters left out of the cache key. */
    public static void j(String... names) {
        excludedCacheKeys.addAll(Arrays.asList(names));
    }
}
