/*
 * Groups a file with a plugin list, byte range, timestamp and metadata, each created fresh by the
 * constructor, and the entry starts out not ready.
 */
package app.storage;

import java.io.File;
import java.util.ArrayList;

public final class CacheEntry implements Cloneable {
    public File file;
    public boolean dirty;
    public PluginList plugins;
    public ByteRange range;
    public Timestamp times;
    public Metadata info;
    public boolean ready;

    public CacheEntry() {
        new ArrayList();
        new ArrayList();
        this.plugins = new PluginList();
        this.range = new ByteRange();
        this.times = new Timestamp();
        this.info = new Metadata();

        this.ready = false;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the plugin list, range, times and
     * info objects with the original.
     */
    public final Object clone() throws CloneNotSupportedException {
        Object result = super.clone();
        return result;
    }
}
