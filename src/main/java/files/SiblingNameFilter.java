/*
 * Filename filter that matches names by prefix only; the directory argument plays no part in the
 * test.
 */
package files;

import java.io.File;
import java.io.FilenameFilter;

// Accepts the names that start with baseName.
public final class SiblingNameFilter implements FilenameFilter {
    public final String baseName;

    public SiblingNameFilter(String baseName) {
        this.baseName = baseName;
    }

    @Override
    public boolean accept(File directory, String name) {
        // The prefix test is case-sensitive: with the base "log" it accepts "log.1" and "log"
        // itself, and also "logger".
        return name.startsWith(baseName);
    }
}
