/*
 * Writes a blank PNG of the given size to a temp file and opens the editor on it with a save path.
 * It draws the window into an offscreen bitmap so the views run their drawing, then adds a text
 * and taps done. The saved file's path is read from the result intent, and its width-to-height
 * ratio is compared with the input's. The second test taps the added text's delete corner with a
 * down and an up touch event and expects no text to remain selected.
 */
package com.prisavia.haoduo.mvp.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.beltetec.edit.layout.TextSticker;
import com.beltetec.edit.view.DrawTextExtendImageView;
import com.prisavia.haoduo.R;

import app.start.ServerSetup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The picture editor, shown on a screen of another shape than the picture (fitted with margins), saves the picture with a text added, in the picture's own shape. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityHdEditTest {
    /** Edits a width x height picture: adds a text, taps done; returns the saved picture's width / height. */
    private float saveEdited(int width, int height) throws Exception {
        File picture = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(ServerSetup.app(), ActivityHdEdit.class).putExtra("EDIT_FILE_PATH", picture.getPath())
                .putExtra("EDIT_SAVE_PATH", picture.getPath() + ".jpg");
        ActivityHdEdit editor = Robolectric.buildActivity(ActivityHdEdit.class, intent).setup().get();
        View window = editor.getWindow().getDecorView();
        // Under NATIVE graphics mode this draw runs each view's real onDraw once, as a frame on a
        // device would.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888))); // on screen
        editor.findViewById(R.id.iv_tj).performClick();
        editor.findViewById(R.id.dtv_wc).performClick();
        // The editor sets RESULT_OK only when it finishes saving, so this wait covers the whole
        // save.
        ServerSetup.idleWhile(() -> shadowOf(editor).getResultCode() != Activity.RESULT_OK);
        // The path is taken from the result intent, the editor's own report of where it saved.
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getStringExtra("EDIT_SAVE_PATH"));
        // A 600x300 picture gives 2.0. The 0.02 tolerance absorbs rounding from scaling the
        // picture to the screen and back.
        return saved.getWidth() * 1f / saved.getHeight();
    }

    @Test
    public void savesAWideAndATallPicture() throws Exception {
        // A wide and a tall picture are both used, so a save that kept the screen's shape would
        // fail one of the two checks.
        assertEquals(2f, saveEdited(600, 300), 0.02f);
        assertEquals(0.5f, saveEdited(300, 600), 0.02f);
    }

    /** A text added and then deleted with its delete control (its top-left corner) is no longer the one that edits go to. */
    @Test
    public void aDeletedTextIsNoLongerSelected() throws Exception {
        File picture = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(ServerSetup.app(), ActivityHdEdit.class).putExtra("EDIT_FILE_PATH", picture.getPath())
                .putExtra("EDIT_SAVE_PATH", picture.getPath() + ".jpg");
        ActivityHdEdit editor = Robolectric.buildActivity(ActivityHdEdit.class, intent).setup().get();
        View window = editor.getWindow().getDecorView();
        // Here the text is added before the draw, so the drawing sets the sticker's centre and
        // scale that are read below.
        editor.findViewById(R.id.iv_tj).performClick();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888))); // on screen
        DrawTextExtendImageView texts = editor.findViewById(R.id.dtiv_src);
        TextSticker text = texts.getTextDrawer();
        // The bounds are relative to the sticker's centre, so the centre plus the scaled left and
        // top edges gives the top-left corner in view coordinates. For example, centre x 300, left
        // -100 and scale 1.5 give x 150.
        float x = text.getCenter().x + text.getBounds().left * text.getScale();
        float y = text.getCenter().y + text.getBounds().top * text.getScale();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
        texts.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        texts.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertNull(texts.getTextDrawer());
    }
}
