// Stand-in for XXPermissions' permission callback (not served by any registry here).
package b.c.a;

import java.util.List;

public interface j {
    /** permissions: the asked permissions that are granted; allGranted: whether every asked one is. */
    void a(List<String> permissions, boolean allGranted);
}
