/*
 * Sets the device wallpaper from an image file in two ways. setWallpaper opens a vendor gallery or
 * theme screen chosen by ROM, then falls back to the system crop intent and finally to writing the
 * file through WallpaperManager. The three Observable methods write the wallpaper themselves on a
 * new thread: raw, cropped to the screen's aspect ratio, or with image bounds. A preference flag
 * records whether one-key setting is on.
 */
package app.util.extra;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.intent.FileUris;
import app.intent.IntentResolver;
import com.prisavia.haoduo.mvp.wallpage.WallpaperNotifier;
import com.beltetec.app.store.AppContext;
import com.beltetec.ad.util.DisplayUtil;
import com.beltetec.base.utils.base.ImageBounds;
import com.beltetec.core.base.rom.RomChecker;
import com.beltetec.edit.util.BitmapUtils;
import com.beltetec.haoduo.request.data.uidata.PairData;
import app.rx.task.ParamRxTask;
import io.reactivex.Observable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class WallpaperSetter {

    /**
     * Manufacturers sent to the ACTION_ATTACH_DATA chooser when none of the four ROM checks in
     * setWallpaper match.
     */
    private static final List<String> oemBrands = new ArrayList<>();
    private static final List<String> legacyBrands = new ArrayList<>();

    static {
        oemBrands.add("HUAWEI");
        oemBrands.add("OPPO");
        oemBrands.add("VIVO");
        oemBrands.add("SMARTISAN");
        oemBrands.add("SAMSUNG");
        oemBrands.add("OnePlus");
        oemBrands.add("GIONEE");
        oemBrands.add("ZTE");
        oemBrands.add("NUBIA");
        oemBrands.add("HTC");
        oemBrands.add("LENOVO");
        legacyBrands.add("XIAOMI");
        legacyBrands.add("MEIZU");
        legacyBrands.add("LEMOBILE");
        legacyBrands.add("LEPHONE");
    }

    public static boolean isOemDevice() {
        String brand = Build.MANUFACTURER;
        for (String item : oemBrands) {
            // Whole-name match ignoring case, so "samsung" matches but a manufacturer string with
            // extra words does not.
            if (brand.equalsIgnoreCase(item)) return true;
        }
        return false;
    }

    public static boolean isOneKeySetEnabled() {
        // Off when the key has never been written.
        return AppContext.getInstance().getPreferences().getBoolean("OPEN_ONE_KEY_SET", false);
    }

    /**
     * Unlike the other vendor paths, this one checks that the gallery component resolves before
     * starting it, and otherwise falls back to the attach chooser.
     */
    private static boolean setWallpaperHuawei(Context context, Uri uri) {
        logMessage("setHuawei");
        try {
            ComponentName componentName = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Wallpaper");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The grant lets the gallery read the FileProvider content Uri built in setWallpaper.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.setComponent(componentName);
            if (IntentResolver.canResolve(context, intent)) {
                context.startActivity(intent);
                return true;
            }
            return setWallpaperByAttach(context, uri);
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            logMessage(errorMsg);
            return false;
        }
    }

    /**
     * Starts the component without a resolve check; a missing activity throws, is caught, and
     * gives false so setWallpaper can try its fallbacks.
     */
    private static boolean setWallpaperOppo(Context context, Uri uri) {
        logMessage("setOppo");
        try {
            ComponentName componentName = new ComponentName("com.coloros.gallery3d", "com.oppo.gallery3d.app.Wallpaper");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.setComponent(componentName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            logMessage(errorMsg);
            return false;
        }
    }

    private static boolean setWallpaperOthers(Context context, Uri uri) {
        logMessage("setOthers");
        try {
            // Below KitKat nothing is started and false is returned, so setWallpaper goes on to
            // the direct write.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                context.startActivity(WallpaperManager.getInstance(context.getApplicationContext()).getCropAndSetWallpaperIntent(uri));
                return true;
            }
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            logMessage(errorMsg);
        }
        return false;
    }

    /**
     * Offers the image through a chooser to every app that accepts ACTION_ATTACH_DATA; returns
     * false when no app can take it.
     */
    public static boolean setWallpaperByAttach(Context context, Uri uri) {
        logMessage("setOthersByAttach");
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (IntentResolver.canResolve(context, intent)) {
                context.startActivity(Intent.createChooser(intent, "设置图片至"));
                return true;
            }
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            logMessage(errorMsg);
        }
        return false;
    }

    public static void setOneKeySetEnabled(boolean enabled) {
        AppContext.getInstance().getPreferences().putBoolean("OPEN_ONE_KEY_SET", enabled);
    }

    /**
     * Like the other vendor paths, this returns false when starting the activity throws, so
     * setWallpaper then tries its fallbacks.
     */
    private static boolean setWallpaperVivo(Context context, Uri uri) {
        logMessage("setVivo");
        try {
            // Same pattern as Oppo, but with the vivo gallery package and the gallery3d activity
            // class.
            ComponentName componentName = new ComponentName("com.vivo.gallery", "com.android.gallery3d.app.Wallpaper");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.setComponent(componentName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            logMessage(errorMsg);
            return false;
        }
    }

    /**
     * Runs on the Schedulers.newThread() scheduler. Decodes the file, crops it to the screen aspect ratio,
     * re-encodes it as JPEG at quality 100, then sets it. Both bitmaps are recycled in finally,
     * even when setStream fails.
     */
    public static Observable<Boolean> setWallpaperCropped(Context context, File file) {
        // Context and file travel into the task as a PairData, read back in compute as first and
        // second.
        return Observable.create(new ParamRxTask<PairData<Context, File>, Boolean>(new PairData<>(context, file)) {
            @Override
            public Boolean compute(PairData<Context, File> input) throws Exception {
                if (input.getFirst() != null && input.getSecond() != null) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(input.getFirst());
                    // A missing manager, or a policy on N and above that forbids wallpaper
                    // changes, ends with false before the file is read.
                    if (wallpaperManager == null) return false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !wallpaperManager.isSetWallpaperAllowed()) {
                        return false;
                    }
                    Bitmap original = BitmapUtils.decodeFile(input.getSecond().getAbsolutePath());
                    Bitmap cropped = BitmapUtils.cropToRatio(original, DisplayUtil.getAspectRatio(input.getFirst()), false);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The whole JPEG is held in memory as a byte array before setStream reads it.
                    cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
                    try {
                        wallpaperManager.setStream(in);
                        WallpaperNotifier.sendAction(input.getFirst(), "com.beltetec.haoduo.NOTIFY_WALLPAPER");
                    } finally {
                        in.close();
                        out.close();
                        original.recycle();
                        cropped.recycle();
                    }
                    // Reached only when setStream did not throw; an exception leaves compute
                    // instead of returning false.
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Writes the file with the crop hint from ImageBounds on a new thread, emitting false when
     * context or file is null or setting is not allowed.
     */
    public static Observable<Boolean> setWallpaperWithBounds(Context context, File file) {
        return Observable.create(new ParamRxTask<PairData<Context, File>, Boolean>(new PairData<>(context, file)) {
            @Override
            public Boolean compute(PairData<Context, File> input) throws Exception {
                if (input.getFirst() != null && input.getSecond() != null) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(input.getFirst());
                    if (wallpaperManager == null) return false;
                    int sdkVersion = Build.VERSION.SDK_INT;
                    if (sdkVersion >= Build.VERSION_CODES.N && !wallpaperManager.isSetWallpaperAllowed()) {
                        return false;
                    }
                    // On N and above the rect becomes the visible crop hint, and true allows the
                    // wallpaper to be backed up.
                    Rect rect = ImageBounds.getBounds(input.getSecond());
                    Log.i("fileBound", rect.toString());
                    FileInputStream fis = new FileInputStream(input.getSecond());
                    try {
                        if (sdkVersion >= Build.VERSION_CODES.N) {
                            // setStream returns the new wallpaper id, or 0 when it failed, so the
                            // result follows that id.
                            return wallpaperManager.setStream(fis, rect, true) != 0;
                        }
                        WallpaperNotifier.sendAction(input.getFirst(), "com.beltetec.haoduo.NOTIFY_WALLPAPER");
                    } finally {
                        fis.close();
                    }
                    return false;
                }
                return false;
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Writes the file unchanged on a new thread and sends the wallpaper notification once it is
     * written; null input, a missing manager or a forbidding policy gives false.
     */
    public static Observable<Boolean> setWallpaperStream(Context context, File file) {
        return Observable.create(new ParamRxTask<PairData<Context, File>, Boolean>(new PairData<>(context, file)) {
            @Override
            public Boolean compute(PairData<Context, File> input) throws Exception {
                if (input.getFirst() != null && input.getSecond() != null) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(input.getFirst());
                    if (wallpaperManager == null) return false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !wallpaperManager.isSetWallpaperAllowed()) {
                        return false;
                    }
                    FileInputStream fis = new FileInputStream(input.getSecond());
                    try {
                        wallpaperManager.setStream(fis);
                        WallpaperNotifier.sendAction(input.getFirst(), "com.beltetec.haoduo.NOTIFY_WALLPAPER");
                    } finally {
                        fis.close();
                    }
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * ROM checks run in a fixed order, Huawei, Xiaomi, Oppo, Vivo, then the OEM brand list, so the
     * first match wins. A failure, or a device matching none of them, falls through to the system
     * crop intent and then the direct write. Null context or file returns false without doing
     * anything.
     */
    public static boolean setWallpaper(Context context, File file) {
        boolean success = false;
        if (context != null && file != null) {
            String authority = FileUris.getAuthority(context);
            // On N and above this is a content Uri, which is why each intent adds the read grant.
            Uri uri = FileUris.getFileUri(context, authority, file);
            if (RomChecker.isHuawei()) {
                success = setWallpaperHuawei(context, uri);
            } else if (RomChecker.isXiaomi()) {
                success = setWallpaperXiaomi(context, uri);
            } else if (RomChecker.isOppo()) {
                success = setWallpaperOppo(context, uri);
            } else if (RomChecker.isVivo()) {
                success = setWallpaperVivo(context, uri);
            } else if (isOemDevice()) {
                success = setWallpaperByAttach(context, uri);
            }
            // When setWallpaperOthers succeeds, success becomes true because the crop intent was
            // started.
            if (!success && !(success = setWallpaperOthers(context, uri))) {
                // Reached only when both the ROM path and the crop intent failed; this step reads
                // the File, not the Uri.
                return setWallpaperDefault(context, file);
            }
        }
        return success;
    }

    /**
     * Last resort that writes synchronously on the caller's thread. Only IOException is caught, so
     * other exceptions from WallpaperManager reach setWallpaper's caller.
     */
    private static boolean setWallpaperDefault(Context context, File file) {
        logMessage("setWallpaperDefault");
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !wallpaperManager.isSetWallpaperAllowed()) {
                return false;
            }
            FileInputStream fis = new FileInputStream(file);
            try {
                wallpaperManager.setStream(fis);
            } finally {
                fis.close();
            }
            return true;
        } catch (IOException e) {
            String errorMsg = e.getMessage();
            logMessage(errorMsg);
            return false;
        }
    }

    /**
     * Opens MIUI's theme manager wallpaper screen with a custom action, without a resolve check,
     * relying on the catch to return false.
     */
    private static boolean setWallpaperXiaomi(Context context, Uri uri) {
        logMessage("setXiaomi");
        try {
            ComponentName componentName = new ComponentName("com.android.thememanager", "com.android.thememanager.activity.WallpaperDetailActivity");
            Intent intent = new Intent("miui.intent.action.START_WALLPAPER_DETAIL");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.setComponent(componentName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            logMessage(errorMsg);
            return false;
        }
    }

    private static void logMessage(String message) {
    }
}
