/*
 * Lock-screen activity that shows over the keyguard and pages between a main lock fragment and a
 * shortcut fragment. doBusiness builds the pager and calls loadPicList. loadPicList reads the next
 * local lock picture on an io thread and shows it on the main thread, then fetches the server list
 * and, if it is non-empty, downloads the first picture with Glide and shows it too. Rx
 * subscriptions share one CompositeDisposable that is disposed in uiDestroy.
 */
package com.beltetec.lock.ui.main;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.beltetec.lib.util.PermissionChecker;
import com.beltetec.library.viewpager.adapter.FragmentListPagerAdapter;
import com.beltetec.lock.R;
import com.beltetec.lock.fragment.MainLockFragment;
import com.beltetec.lock.fragment.ShortcutFragment;
import com.beltetec.lock.data.model.LockDataResponse;
import com.beltetec.lock.net.ImageUrls;
import com.beltetec.lock.net.LockApiClient;
import com.beltetec.lock.storage.StorageFiles;
import com.beltetec.lock.ui.base.BaseLockActivity;
import com.beltetec.lock.view.LockAlphaImageView;
import com.beltetec.lock.view.LockHdImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.List;

/**
 * 类描述：ActivityLockMain
 */

public class ActivityLockMain extends BaseLockActivity {

    private ViewPager viewPager;
    private LockHdImageView hdBgView;
    private LockAlphaImageView alphaBgView;

    private FragmentListPagerAdapter pagerAdapter;

    /**
     * Message code 1 re-runs the permission check and load, and other codes are ignored; the
     * Handler binds to the looper of the thread that creates the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                checkPermissionAndLoad();
            }
        }
    };

    /**
     * Both background views always receive the same file, so the base view and the fading overlay
     * show one picture.
     */
    private void setBgImage(File file) {
        hdBgView.setImageFile(file);
        alphaBgView.setImageFile(file);
    }


    /**
     * Counts the pictures handed out so far; with 3 local files, successive getNextFile calls
     * return indexes 0, 1, 2, 0, 1 and so on.
     */
    private int picIndex = 0;


    private void loadNextPic() {
        // getNextFile runs on an io thread because its first call lists storage; the file is then
        // delivered on the main thread, where the views may be touched.
        disposables.add(Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<File> emitter) {
                emitter.onNext(getNextFile());
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<File>() {
            @Override
            public void accept(@NonNull File file) {
                setBgImage(file);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {

            }
        }));
    }

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Filled on the first getLocalPics call and reused after that; nothing in this class refreshes
     * it.
     */
    private List<File> localPics;

    public List<File> getLocalPics() {
        if (localPics == null) {
            localPics = StorageFiles.listLockFiles();
        }
        return localPics;
    }

    /**
     * Returns local pictures in round-robin order, or null when none are stored; picIndex advances
     * only when a non-null entry is returned.
     */
    public File getNextFile() {
        List<File> files = getLocalPics();
        if (files.isEmpty()) {
            return null;
        }
        File file = files.get(picIndex % files.size());
        if (file!=null){
            picIndex++;
        }
        return file;
    }

    private void loadPicList() {
        // The local picture is requested first, so something can be shown while the server list
        // loads; whichever setBgImage call runs last decides the background.
        loadNextPic();
        disposables.add(LockApiClient
          .fetchChangeScreenPics(1)
          .subscribe(new Consumer<List<LockDataResponse.LockData.FileItem>>() {
              @Override
              public void accept(@NonNull List<LockDataResponse.LockData.FileItem> list) {
                  // Only the first item is used, and an empty list leaves the local picture in
                  // place.
                  if (list.size() > 0) {
                      loadPicUrl(ImageUrls.getImageUrl(list.get(0).getFilePath()));
                  }
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(@NonNull Throwable throwable) {
              }
          }));

    }

    /**
     * Downloads the server picture and shows it as the background once it is on disk.
     */
    private void loadPicUrl(String imageUrl) {
        // downloadOnly makes Glide hand back the cached File rather than a decoded image, so the
        // same setBgImage path as for local files applies; Glide.with(this) ties the request to
        // this activity's lifecycle.
        Glide.with(this)
            .downloadOnly()
            .load(imageUrl)
            .into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@android.support.annotation.NonNull File file, @Nullable Transition<? super File> transition) {
                    setBgImage(file);
                }
            });
    }

    private MainLockFragment createPicSource() {
        MainLockFragment picChangeFragment = new MainLockFragment();
        picChangeFragment.setListener(new MainLockFragment.Listener() {
        });
        return picChangeFragment;
    }

    private void checkPermissionAndLoad() {
        // Loading starts only once storage write permission is held; otherwise the permission is
        // requested with code 120 and the method returns without loading.
        if (PermissionChecker.hasPermissions(activity, Manifest.permission
            .WRITE_EXTERNAL_STORAGE)) {
            loadPicList();
        } else {
            PermissionChecker.requestPermissions(activity, 120, Manifest.permission
                .WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void uiDestroy() {
        // Disposing cancels pending picture reads and API subscriptions, so their consumers do not
        // touch views after the activity is destroyed.
        disposables.dispose();
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // Added on top of the base full-screen flags so that the activity can appear above the
        // lock screen and dismiss a non-secure keyguard.
        getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lock_activity_main;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_lock_main);
        hdBgView = (LockHdImageView) findViewById(R.id.hdiv_lock_bg);
        alphaBgView = (LockAlphaImageView) findViewById(R.id.hdiv_lock_alpha_bg);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
              positionOffsetPixels) {
                Log.i("ActivityLockMain", "position:" + position + ";positionOffset:" +
                  positionOffset + ";positionOffsetPixels:" + positionOffsetPixels);
                // positionOffset runs from 0 to 1 while swiping from page 0 to page 1, so the
                // overlay alpha follows the swipe (0.5 halfway across) and keeps its last value
                // once page 1 is reached.
                if (position == 0) {
                    alphaBgView.setAlpha(positionOffset);
                }

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void doBusiness() {
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        // Page order matters: the fade in initViews is keyed to position 0, which is this main
        // lock fragment.
        pagerAdapter.addFragment(createPicSource());
        pagerAdapter.addFragment(new ShortcutFragment());
        viewPager.setAdapter(pagerAdapter);
        loadPicList();
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onResume() {
        super.onResume();

    }



    @Override
    protected void onStop() {
        super.onStop();

    }
}
