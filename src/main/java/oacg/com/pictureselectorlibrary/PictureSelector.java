package oacg.com.pictureselectorlibrary;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture selector screen for a result and reads that result back: the paths of the
 * chosen pictures.
 */
public class PictureSelector {
    public static final int REQUEST_CODE = 0x5053;
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_PATHS = "paths";
    static final String EXTRA_MIN_WIDTH = "min_width";
    static final String EXTRA_MIN_HEIGHT = "min_height";

    public static void start(Activity activity, int maxCount, List<String> selectedPaths) {
        startWithSize(activity, maxCount, selectedPaths, 0, 0);
    }

    /** Offers only pictures wider than minWidth and higher than minHeight. */
    public static void startWithSize(Activity activity, int maxCount, List<String> selectedPaths,
                                     int minWidth, int minHeight) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(EXTRA_PATHS,
                selectedPaths == null ? new ArrayList<String>() : new ArrayList<>(selectedPaths));
        intent.putExtra(EXTRA_MIN_WIDTH, minWidth);
        intent.putExtra(EXTRA_MIN_HEIGHT, minHeight);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The chosen paths, or null when the result is not one of the selector's or was cancelled. */
    public static ArrayList<String> getResult(Intent data, int requestCode, int resultCode) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getStringArrayListExtra(EXTRA_PATHS);
    }
}
