package app.start;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.lib.lifecycle.InstanceCache;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.beltetec.oacguaa.sdk.UaaCenter;
import com.prisavia.everyimage.upload.FileUploadService;
import com.prisavia.everyimage.upload.IFileUploadService;
import com.prisavia.everyimage.upload.UploadListener;
import com.prisavia.everyimage.upload.UploadServiceManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app as its screens find it after start (the manifest's HDApplication sets up its account centre and context): signed, theme set up, no user signed in, talking to the server stand-in. */
public final class ServerSetup {
    private static Application started;

    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.sign();
        ThemeUtils.init(app);
        if (app != started) { // a test's first call (each test has its own Application)
            started = app;
            deliverDroppedPosts(); // (later in the test, posts are queued, not dropped)
            LoginUtil.logout(); // signed out, as the app starts (an earlier test may leave its user signed in)
            OacgUaaManage.get().logout();
            ShadowLooper.idleMainLooper();
        }
        return app;
    }

    /** Calls the account service as the login and sign-up screens reach it (login2, register, with their string arguments) and returns its answer. */
    public static Object account(String method, String... args) throws Exception {
        Method getService = UaaCenter.class.getDeclaredMethod("getService");
        getService.setAccessible(true);
        Object service = getService.invoke(OacgUaaManage.get().getFirstCenter());
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method call = service.getClass().getDeclaredMethod(method, types);
        call.setAccessible(true);
        return call.invoke(service, (Object[]) args);
    }

    /** Makes a group and uploads a picture into it as the upload service does; returns the group's and the picture's id. */
    public static String[] checkingPicture() throws Exception {
        Application app = app();
        String group = ApiRequests.createTopic(new TopicInfoSend("Porch", "", true, null)).getSortId();
        File pic = new File(app.getCacheDir(), "porch.png");
        pic.createNewFile();
        upload(group, "Porch", Collections.singletonList(pic.getAbsolutePath()));
        return new String[] {group, ApiRequests.getCheckingPics(group, 0, 5).getContent().get(0).getId()};
    }

    /** Uploads the files into the group through the app's upload service and waits until it is done. */
    public static void upload(String group, String name, List<String> files) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        IFileUploadService service = IFileUploadService.Stub.asInterface(
                Robolectric.buildService(FileUploadService.class).create().get().onBind(null));
        service.registerCallback(new UploadListener.Stub() {
            public void onProgress(String path, long current, long total) {}
            public void onSuccess(String path, String msg) {}
            public void onError(String path, String msg) {}
            public void onAllComplete() { done.countDown(); }
        });
        service.startUpload(UploadServiceManager.STATUS_IDLE, group, name, "", files);
        done.await(30, TimeUnit.SECONDS);
    }

    /** Runs the main looper while the condition holds, up to 10 s (background loads run in real time). */
    public static void idleWhile(BooleanSupplier busy) throws InterruptedException {
        for (int i = 0; i < 200 && busy.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs the main looper until the app-wide score holder holds the signed-in user's VIP state and points as the server has them (an earlier user's load may post late). */
    public static void awaitScore() throws Exception {
        Paging mine = ApiRequests.getUserVipInfo();
        ScoreHolder score = ScoreHolder.getInstance();
        idleWhile(() -> !score.hasScore() || score.getScoreValue() != mine.getIndex() || score.isScoreEnabled() != mine.isVisible());
    }

    /** Robolectric drops the main looper's queue when a test ends; a LiveData post still queued then stays pending and the LiveData takes no posted value again. Delivers such posts of the app-wide holders (AppContext's instances, which outlive a test), as the looper would have. */
    private static void deliverDroppedPosts() {
        try {
            Field cache = InstanceCache.class.getDeclaredField("cache"), pending = LiveData.class.getDeclaredField("mPendingData"),
                    notSet = LiveData.class.getDeclaredField("NOT_SET"), post = LiveData.class.getDeclaredField("mPostValueRunnable");
            for (Field f : new Field[] {cache, pending, notSet, post}) f.setAccessible(true);
            for (Object holder : ((Map<?, ?>) cache.get(AppContext.getInstance())).values()) {
                for (Field f : holder.getClass().getDeclaredFields()) {
                    f.setAccessible(true);
                    Object v = f.get(holder);
                    for (Object data : v instanceof Map ? ((Map<?, ?>) v).values() : Collections.singleton(v)) {
                        if (data instanceof LiveData && pending.get(data) != notSet.get(null)) ((Runnable) post.get(data)).run();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
