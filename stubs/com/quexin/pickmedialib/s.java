// Stand-in for a file helper of pickmedialib (not served by any registry here).
package com.quexin.pickmedialib;

import java.io.File;

public final class s {
    /** Whether a file or folder exists at path. */
    public static boolean b(String path) {
        return new File(path).exists();
    }
}
