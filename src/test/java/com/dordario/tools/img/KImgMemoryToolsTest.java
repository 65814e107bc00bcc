/*
 * Saves a red and a blue picture to one folder and shows blue once so that it sits in memory. It
 * then points one image view at red and at once at blue, and checks that red's late disk load does
 * not replace blue.
 */
package com.dordario.tools.img;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.LruCache;
import android.widget.ImageView;

import app.start.ServerSetup;

import dordario.tools.file.KFileTools;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * NATIVE graphics mode keeps real bitmap pixels, so the filled colours exist.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KImgMemoryToolsTest {

    @Test
    public void reusedRowKeepsItsPictureFromMemoryWhenTheOldLoadEnds() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the picture folders' storage
        // nanoTime makes both URLs new on each run, so no earlier entry in memory or on disk
        // matches them.
        String folder = "kimgtest", red = "http://127.0.0.1/red" + System.nanoTime(), blue = "http://127.0.0.1/blue" + System.nanoTime();
        new File(KFileTools.GetInstance().getStorageDirectory(), folder).mkdirs();
        KFileTools.GetInstance().SaveImgForFile(folder, red, filled(Color.RED));
        KFileTools.GetInstance().SaveImgForFile(folder, blue, filled(Color.BLUE));
        KImgMemoryTools tools = KImgMemoryTools.GetInstance(c);
        ImageView first = new ImageView(c);
        tools.disPlayImage(first, blue, 0, folder, null); // blue is in memory from now on
        ServerSetup.idleWhile(() -> first.getDrawable() == null);

        ImageView row = new ImageView(c);
        tools.disPlayImage(row, red, 0, folder, null); // loads from disk on the pool
        tools.disPlayImage(row, blue, 0, folder, null); // the row is reused for blue before red has loaded
        LruCache<String, Bitmap> memory = ReflectionHelpers.getField(tools, "memory");
        // Red being in memory marks its load as ended, so the row now shows whatever that load
        // left.
        ServerSetup.idleWhile(() -> memory.get(red) == null);
        // The row holds the same bitmap object as the first view, so it kept blue from memory.
        assertSame(((BitmapDrawable) first.getDrawable()).getBitmap(), ((BitmapDrawable) row.getDrawable()).getBitmap());
    }

    private static Bitmap filled(int color) {
        // An 8 by 8 bitmap filled with one colour is enough to tell the two pictures apart.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }
}
