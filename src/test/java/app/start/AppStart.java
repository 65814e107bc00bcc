package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's host: starts the manifest's Application and its launcher activity as a phone would
 * (or the activity named by -Dactivity=CLASS), runs the looper and follows each activity that is
 * started until the screen settles, then prints the activity on screen and writes target/screen.png.
 * Run: mvn -q test -Dtest=AppStart [-Dactivity=com.example.SomeActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Launches the app (or one activity) and returns the activity on screen once it settles. */
    public static Activity launch(String activityName) throws Exception {
        sign();
        Intent intent;
        if (activityName == null || activityName.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            intent = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activityName);
        }
        Activity current = start(intent);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100); // background loads (network, disk) run in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = start(next);
            } else if (i > 20) {
                break;
            }
        }
        return current;
    }

    /** An installed app is signed; the app reads its signature's hash (AppInfo.getSignatureHash). */
    public static void sign() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                new Signature[] {new Signature("00")};
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Draws the activity's window to a PNG file. */
    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch(System.getProperty("activity"));
        screenshot(activity, "target/screen.png");
        System.out.println("On screen: " + activity.getClass().getName() + " (target/screen.png)");
    }
}
