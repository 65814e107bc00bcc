package comic.hddm.lib.base;

import android.os.StatFs;

/**
 * One place the comic downloads can be stored: its folder, a name to show, and its sizes.
 */
public class StorageData {

    private final String path;
    private final String name;

    public StorageData(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /**
     * Free bytes on the volume that holds the folder.
     */
    public long getAvailableSize() {
        return new StatFs(path).getAvailableBytes();
    }

    /**
     * Capacity of the volume that holds the folder.
     */
    public long getTotalSize() {
        return new StatFs(path).getTotalBytes();
    }
}
