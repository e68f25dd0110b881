/*
 * Filename filter that accepts a name when FileNames matches it against the prefix given at
 * construction; the directory is ignored.
 */
package app.filefilter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 前缀过滤
 */
public final class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return FileNames.matchesPrefix(prefix, name);
    }
}
