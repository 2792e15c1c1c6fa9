// Stand-in for RxHttp's CacheMode (not served by any registry here).
package f.f.b;

public enum b_2 {
    /** Ask the network; read the cache only when the request fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
