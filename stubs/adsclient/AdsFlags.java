// Stand-in for the mobile ads SDK's flag values.
package adsclient;

import java.util.concurrent.ConcurrentHashMap;

public final class AdsFlags {
    public static final AdsFlags instance = new AdsFlags();
    public final ConcurrentHashMap<String, Object> flags = new ConcurrentHashMap<>();
}
