/*
 * Tests whether a named file exists in a directory, and makes a directory with any missing
 * parents, returning true if it already exists.
 */
package com.bt17.gamebox.util;

import java.io.File;

public class FileUtil {
    public static boolean fileExists(String dir, String name) {
        return new File(dir, name).exists();
    }

    public static boolean createDirDirectory(String dir) {
        File f = new File(dir);
        return f.isDirectory() || f.mkdirs();
    }
}
