package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's host: starts the manifest's Application and its launcher activity as a phone would
 * (or the activity named by -Dactivity=CLASS), runs the looper, its clock no faster than real time,
 * and follows each activity that is started until the screen settles, then prints the activity on
 * screen and writes target/screen.png.
 * Run: mvn -q test -Dtest=AppStart [-Dactivity=com.example.SomeActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    static final String PICTURES = "com.prisavia.everyimage.mainui.ReadAppActivity";

    /** Robolectric's SDK 35 asks its package-manager stand-in for the SDK sandbox, which it can't answer, when an ActivityGroup (the picture module's home) starts its pages: that check off, as on a phone without the sandbox. */
    public static void hostPages() throws Exception {
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] {flags}, (o, m, a) -> false));
    }

    /** Launches the app (or one activity) and returns the activity on screen once it settles. */
    public static Activity launch(String activityName) throws Exception {
        sign();
        hostPages();
        Intent intent;
        if (activityName == null || activityName.isEmpty() || activityName.equals(PICTURES)) {
            // the manifest has two launcher entries: the app's (SplashActivity) and the picture module's
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(RuntimeEnvironment.getApplication(),
                    activityName == null || activityName.isEmpty() ? "com.prisavia.haoduo.ui.activity.SplashActivity" : PICTURES);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activityName);
        }
        Activity current = start(intent);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(500); // as long as the clock moves below: no faster than real time, as a phone's, while background loads (network, disk) run in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            answerFirstStart(current);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                i = 0; // the system's permission prompt: answered below, as a user would
            } else if (next != null) {
                current = start(next);
            } else if (i > 20) {
                break;
            }
        }
        return current;
    }

    /**
     * On a first start the splash shows the privacy and permissions dialog: the user ticks the box
     * and agrees, then grants the permissions the system asks for.
     */
    private static void answerFirstStart(Activity current) {
        if (current instanceof FragmentActivity) {
            Fragment policy = ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("PermissionTipsDialogFragment");
            if (policy != null && policy.isAdded() && policy.getView() != null) {
                System.out.println("First start: the privacy and permissions dialog shows; ticked and agreed");
                policy.getView().findViewById(id(current, "cb_privacy")).performClick();
                policy.getView().findViewById(id(current, "btn_ok")).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            int[] granted = new int[request.requestedPermissions.length]; // 0: granted
            current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    private static ShadowActivity.PermissionsRequest answered;

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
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

    /** Where the view lies on the screen. */
    public static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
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
