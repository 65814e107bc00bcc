/*
 * Shows a bottom sheet for one comic with its name, cover and an auto-order checkbox, and forwards
 * detail and delete taps to a caller-supplied Listener. create stores the comic data and listener
 * before showing, and doBusiness fills the views that initView looked up, so both setters must run
 * before the dialog's view is built. The checkbox reads and writes the auto-buy flag for the
 * current user and book through the database manager. The dialog itself performs no detail or
 * delete action.
 */
package com.beltetec.hddm.comic.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;

import app.db.manager.DbManager;
import com.beltetec.app.store.LoginUtil;

import comic.hddm.request.data.uidata.ComicObjData;

/**
 * 漫画选项dialogFragment
 *
 */
public class ComicOptionDialog extends BaseBottomDialog {

  private ComicObjData comicData;
  private TextView nameView;
  private ImageView coverView;
  private CheckBox autoOrderBox;

  private Listener listener;

  /**
   * 创建dialog
   *
   * @param fm FragmentManager
   * @param comicData 漫画数据信息
   */
  public static ComicOptionDialog create(FragmentManager fm, ComicObjData comicData,
      Listener listener) {
    ComicOptionDialog dialogFragment = new ComicOptionDialog();
    dialogFragment.setComicData(comicData);
    dialogFragment.setListener(listener);
    dialogFragment.show(fm, "ComicOptionDialogFragment");
    return dialogFragment;
  }

  public void setComicData(ComicObjData comicData) {
    this.comicData = comicData;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  protected void doBusiness() {
    // Without comic data there is nothing to show, so the dialog closes itself and sets up no
    // views or listeners.
    if (comicData == null) {
      dismiss();
      return;
    }
    nameView.setText(comicData.getName());
    getComicImageLoader().loadCoverImage(comicData.getResource(), coverView);
    String userId = LoginUtil.getUserId();
    String bookId = comicData.getId();
    boolean orderBook = DbManager.getInstance().getAutoBuyRepo()
        .isAutoBuy(userId, bookId, false);

    // The stored flag is applied before the change listener is attached, so setting the initial
    // state does not write the same value back to the database.
    autoOrderBox.setChecked(orderBook);
    autoOrderBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (comicData != null) {
          // The user id is read again on each toggle rather than reused from above, so the save
          // uses whoever is logged in at that moment.
          String userId = LoginUtil.getUserId();
          String bookId = comicData.getId();
          DbManager.getInstance().getAutoBuyRepo()
              .saveAutoBuy(userId, bookId, isChecked);
        }
      }
    });
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.comic_layout_book_option;
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    nameView = (TextView) view.findViewById(R.id.tv_name);
    coverView = (ImageView) view.findViewById(R.id.iv_cover);
    autoOrderBox = (CheckBox) view.findViewById(R.id.cb_auto_order);
  }

  @Override
  protected void initViewListener(View view) {
    super.initViewListener(view);
    view.findViewById(R.id.ll_delete).setOnClickListener(this);
    view.findViewById(R.id.ll_detail).setOnClickListener(this);
  }

  @Override
  public void onViewClick(View v, int id) {
    // With no listener, taps on both rows are ignored, and the dialog is not dismissed here in
    // either case.
    if (listener == null) {
      return;
    }
    if (id == R.id.ll_detail) {
      listener.onDetailClick(ComicOptionDialog.this, comicData);
    } else if (id == R.id.ll_delete) {
      listener.onDeleteClick(ComicOptionDialog.this, comicData);
    }
  }

  @Override
  protected float getWidthRatio() {
    return 1;
  }

  @Override
  protected int getGravity() {
    return Gravity.BOTTOM;
  }

  /**
   * Each callback receives this dialog and the comic data passed to create, so the handler can
   * dismiss the dialog after acting on the comic.
   */
  public interface Listener {

    void onDetailClick(DialogFragment dialogFragment, ComicObjData comicObjData);

    void onDeleteClick(DialogFragment dialogFragment, ComicObjData comicObjData);
  }
}
