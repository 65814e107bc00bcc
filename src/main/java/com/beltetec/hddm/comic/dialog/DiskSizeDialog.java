/*
 * Shows the available storage locations in a list and, on confirm, moves the disk cache to the
 * selected path if it has enough free space. create returns null for a null or empty list;
 * otherwise it sets storages and listener before show, so initView can build the
 * StorageListAdapter from them. The space check and the move run on an IO thread, and their status
 * code comes back to the main thread. There it notifies the listener or shows a message, then
 * closes the dialog. uiDestroy cancels a pending move and drops the listener.
 */
package com.beltetec.hddm.comic.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.StorageListAdapter;
import com.beltetec.hddm.comic.util.FileUtils;

import app.rx.task.SimpleRxTask;

import comic.hddm.lib.base.StorageData;
import comic.hddm.lib.base.StorageManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 存储卡选择dialog
 *
 */
public class DiskSizeDialog extends BaseBottomDialog {

  private ListView listView;
  private TextView okView;
  private StorageListAdapter adapter;
  private List<StorageData> storages;
  private SelectionListener listener;
  private Disposable disposable;

  /**
   * 创建dialog
   *
   * @param fm FragmentManager
   * @param storages 存储卡集合
   * @return DiskSizeDialog对象 或者 null
   */
  public static DiskSizeDialog create(FragmentManager fm,
      List<StorageData> storages, SelectionListener listener) {
    // Callers must handle a null return, in which case no dialog is shown.
    if (storages == null || storages.isEmpty()) {
      return null;
    }
    DiskSizeDialog dialog = new DiskSizeDialog();
    dialog.setListener(listener);
    dialog.setStorages(storages);
    dialog.show(fm, "DiskSizeFragmentDialog");
    return dialog;
  }

  public void setStorages(List<StorageData> storages) {
    this.storages = storages;
  }

  public void setListener(SelectionListener listener) {
    this.listener = listener;
  }

  @Override
  protected void doBusiness() {
    // adapter is created in initView, so this relies on initView running first; an adapter with no
    // entries closes the dialog.
    if (adapter.getCount() == 0) {
      dismiss();
    }
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.comic_fragment_disk_path;
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    listView = (ListView) view.findViewById(R.id.lv_list);
    okView = (TextView) view.findViewById(R.id.tv_ok);

    okView.setOnClickListener(this);
    // storages must already be set at this point, which create does before calling show.
    adapter = new StorageListAdapter(getContext(), storages);
    listView.setAdapter(adapter);
  }

  @Override
  public void onViewClick(View v, int id) {
    if (id == R.id.tv_ok) {
      // The loading dialog stays up until either the status callback or the error callback
      // dismisses it.
      showLoadingDialog("正在切换文件夹，请稍后", false);
      disposable = Observable.create(new SimpleRxTask<Integer>() {
        @Override
        public Integer compute() throws Exception {
          // Looks up the storage for the path currently selected in the adapter; the lookup runs
          // on the IO thread.
          StorageData storageData = StorageManager.getInstance()
              .getStorage(adapter.getSelectedPath());

          if (storageData == null) {
            return 101;
          }

          //判断是否存储空间是否满足
          long currentSize = FileUtils.getPathSize(StorageManager.getInstance().getCachePath());
          // The target must hold the current cache plus 50 MiB of headroom: with a 200 MiB cache,
          // needSize is 250 MiB, that is 262,144,000 bytes.
          long needSize = currentSize + 50 * (1024 * 1024);
          if (storageData.getAvailableSize() >= needSize) {
            StorageManager.getInstance().changeDiskCachePath(adapter.getSelectedPath());
          } else {
            // Too little space leaves the cache path unchanged and returns 102, which the
            // subscriber turns into the memory-full message.
            return 102;
          }

          return 101;
        }
      }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer status) throws Exception {
              dismissLoadingDialog();

              // Status 101 hands the adapter's selected path to the listener; for 101 and 102
              // alike the dialog is dismissed afterwards.
              if (status == 101) {
                if (listener != null) {
                  listener.onSelected(DiskSizeDialog.this, adapter.getSelectedPath());
                }
              } else if (status == 102) {
                showMessageRes(R.string.your_memory_is_full_try_to_clean);
              }
              dismiss();
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
              // On error the loading dialog is dismissed and this dialog stays open.
              dismissLoadingDialog();
              showMessage("存储卡切换失败");
            }
          });
    }
  }

  @Override
  protected void uiDestroy() {
    // Disposing cancels a move that has not reported yet, so its callbacks do not run after the
    // dialog is destroyed.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
      disposable = null;
    }
    this.listener = null;
    super.uiDestroy();
  }

  @Override
  protected int getGravity() {
    return Gravity.CENTER;
  }

  @Override
  protected boolean hasBottomAnim() {
    return false;
  }

  @Override
  protected float getWidthRatio() {
    return 0.75f;
  }

  @Override
  protected int getDialogWidth(int metricsWidth, int metricsHeight) {
    // Scales the base width by getWidthRatio: if the base returns 1080 pixels, the dialog is 810
    // pixels wide.
    return (int) (super.getDialogWidth(metricsWidth, metricsHeight) * getWidthRatio());
  }

  /**
   * 存储卡选择监听器
   */
  public interface SelectionListener {

    /**
     * Called from the status callback with this dialog and the path selected in the list.
     */
    void onSelected(DialogFragment dialog, String selectedPath);
  }
}
