package comic.hddm.lib.base;

/**
 * Settings of the comic library: where chapters are downloaded and how page files were named.
 */
public class LibConfig {

    private static final LibConfig instance = new LibConfig();

    public static LibConfig getInstance() {
        return instance;
    }

    /**
     * The folder that holds one sub-folder per downloaded chapter.
     */
    public String getDownloadDir() {
        return StorageManager.getInstance().getCachePath();
    }

    /**
     * The name a page file was saved under before pages were named by FileNameUtil: the MD5 of
     * its resource URL.
     */
    public static String toFileName(String resource) {
        return FileNameUtil.md5(resource == null ? "" : resource);
    }
}
