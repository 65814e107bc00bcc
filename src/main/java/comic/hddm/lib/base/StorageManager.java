/*
 * Lists the app-specific folders on each storage volume, remembers in private preferences which
 * one downloads use, and moves downloaded files when that choice changes. getStorages rebuilds the
 * candidate list on every call, getCachePath checks the stored choice against it, and
 * changeDiskCachePath moves the files with move and copy before saving the new path.
 */
package comic.hddm.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltetec.app.store.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Chooses where downloaded comic chapters are kept: the app's folder on the phone or on a
 * removable card. The chosen folder is kept in the preferences.
 */
public class StorageManager {

    private static final String PREFS = "comic_storage";
    private static final String KEY_PATH = "download_path";
    private static final String DIR_NAME = "comic";
    private static StorageManager instance;

    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    private Context getContext() {
        return AppContext.getInstance().getContext();
    }

    private SharedPreferences getPrefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Every folder the app may write to: the phone's first, then each card's.
     */
    public List<StorageData> getStorages() {
        List<StorageData> list = new ArrayList<>();
        // Index 0 is the primary volume and later entries are removable ones; an entry is null
        // when its volume is not available, hence the null checks.
        File[] dirs = getContext().getExternalFilesDirs(null);
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            if (dirs[i] != null) {
                list.add(new StorageData(new File(dirs[i], DIR_NAME).getPath(), i == 0 ? "Phone" : "SD card " + i));
            }
        }
        // Falls back to internal storage so the list is never empty and get(0) in getCachePath
        // always has an entry.
        if (list.isEmpty()) {
            list.add(new StorageData(new File(getContext().getFilesDir(), DIR_NAME).getPath(), "Phone"));
        }
        return list;
    }

    public boolean isSdCardAvailable() {
        return getStorages().size() > 1;
    }

    public StorageData getStorage(String path) {
        for (StorageData data : getStorages()) {
            if (data.getPath().equals(path)) {
                return data;
            }
        }
        return null;
    }

    /**
     * The folder downloads go to now; the first storage until another is chosen.
     */
    public String getCachePath() {
        String path = getPrefs().getString(KEY_PATH, null);
        // A stored path whose volume is gone, e.g. a removed card, falls back to the first storage
        // without changing the preference.
        if (path == null || getStorage(path) == null) {
            path = getStorages().get(0).getPath();
        }
        new File(path).mkdirs();
        return path;
    }

    public StorageData getStorageData() {
        return getStorage(getCachePath());
    }

    /**
     * Moves what is downloaded to the new folder and keeps it as the download folder.
     */
    public void changeDiskCachePath(String path) {
        String old = getCachePath();
        if (old.equals(path)) {
            return;
        }
        move(new File(old), new File(path));
        // Anything left in the old folder means the move was partial, so files are moved back and
        // the preference keeps the old path.
        if (new File(old).exists()) {
            move(new File(path), new File(old));
            return;
        }
        getPrefs().edit().putString(KEY_PATH, path).apply();
    }

    private static void move(File from, File to) {
        to.mkdirs();
        File[] files = from.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File target = new File(to, files[i].getName());
            if (files[i].isDirectory()) {
                move(files[i], target);
            } else if (!files[i].renameTo(target)) {
                copy(files[i], target);
            }
        }
        // Deleting a folder succeeds only when it is empty, so the old folder stays whenever a
        // file could not be moved.
        from.delete();
    }

    private static void copy(File from, File to) {
        try (java.io.InputStream in = new java.io.FileInputStream(from);
             java.io.OutputStream out = new java.io.FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (java.io.IOException e) {
            to.delete();
            return;
        }
        from.delete();
    }
}
