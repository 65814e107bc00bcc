package oacg.com.pictureselectorlibrary;

import java.util.ArrayList;
import java.util.List;

import oacg.com.pictureselectorlibrary.model.ImageFolder;
import oacg.com.pictureselectorlibrary.model.ImageItem;

/**
 * State of the picture selector screen: the pictures chosen (at most maxCount, told apart by
 * their path) and the folder shown. Its listener hears of every change.
 */
public class PictureManager {

    public interface OnChangeListener {
        void onSelectionChanged(int count, int maxCount);

        void onFolderChanged(ImageFolder folder);
    }

    private static final PictureManager INSTANCE = new PictureManager();

    private final List<String> selected = new ArrayList<>();
    private int maxCount = 1;
    private ImageFolder currentFolder;
    private OnChangeListener listener;

    public static PictureManager getInstance() {
        return INSTANCE;
    }

    /** Starts a new choice: up to maxCount pictures, those of paths already chosen. */
    public void reset(int maxCount, List<String> paths) {
        this.maxCount = Math.max(1, maxCount);
        selected.clear();
        if (paths != null) {
            selected.addAll(paths);
        }
        currentFolder = null;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public boolean isSelected(ImageItem item) {
        return item != null && selected.contains(item.getPath());
    }

    /** Chooses the picture; false when it can't be chosen because maxCount are chosen already. */
    public boolean select(ImageItem item) {
        if (item == null || isSelected(item)) {
            return true;
        }
        if (selected.size() >= maxCount) {
            if (maxCount != 1) {
                return false;
            }
            // with room for one picture, a new choice replaces the old one
            selected.clear();
        }
        selected.add(item.getPath());
        notifySelection();
        return true;
    }

    public void deselect(ImageItem item) {
        if (item != null && selected.remove(item.getPath())) {
            notifySelection();
        }
    }

    public void setCurrentFolder(ImageFolder folder) {
        currentFolder = folder;
        if (listener != null) {
            listener.onFolderChanged(folder);
        }
    }

    public ImageFolder getCurrentFolder() {
        return currentFolder;
    }

    public ArrayList<String> getSelectedPaths() {
        return new ArrayList<>(selected);
    }

    public int getMaxCount() {
        return maxCount;
    }

    private void notifySelection() {
        if (listener != null) {
            listener.onSelectionChanged(selected.size(), maxCount);
        }
    }
}
