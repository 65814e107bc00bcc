/*
 * A zoomable picture view that shows a file and remembers which file it shows, so callers can ask
 * which picture is on screen.
 */
package oacg.com.hdimage;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * 可缩放的大图控件：从文件加载图片，并记住当前显示的文件
 */
public class HDImageView extends PhotoView {

    private File curFile;

    public HDImageView(Context context) {
        super(context);
    }

    public HDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HDImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Records the file before handing its file URI to the inherited setImageURI; a null file
     * clears both the record and the picture.
     */
    public void setImageURI(File file) {
        curFile = file;
        setImageURI(file == null ? null : Uri.fromFile(file));
    }

    public File getCurFile() {
        return curFile;
    }

    public void setCurFile(File curFile) {
        this.curFile = curFile;
    }
}
