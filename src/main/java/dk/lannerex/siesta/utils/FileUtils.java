/*
 * Sums the bytes stored under a folder by recursion and formats byte counts with decimal or binary
 * unit prefixes.
 */
package dk.lannerex.siesta.utils;

import java.io.File;
import java.util.Locale;

/**
 * Sizes of stored files.
 */
public class FileUtils {

    /**
     * Bytes of every file below the folder; 0 for a missing folder.
     */
    public static long folderSize(File directory) {
        long length = 0;
        File[] files = directory.listFiles();
        // listFiles is null for a plain file or a path that can't be listed, so a file passed in
        // returns its own length.
        if (files == null) {
            return directory.isFile() ? directory.length() : 0;
        }
        for (File file : files) {
            length += file.isFile() ? file.length() : folderSize(file);
        }
        return length;
    }

    /**
     * 1500 gives "1.5 kB" with si (units of 1000) and "1.5 KiB" without (units of 1024).
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // exp is the whole power of unit at or below bytes. For 1500 with si, log(1500)/log(1000)
        // ≈ 1.06 gives exp 1, prefix k, and 1500/1000 = 1.5.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }
}
