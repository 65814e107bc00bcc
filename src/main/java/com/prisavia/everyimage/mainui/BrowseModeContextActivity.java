/*
 * Shows the pictures of one shared list, chosen by the ShowListType and start position from the
 * intent, in a swipeable pager, with actions for the current picture: like, collect, save, set as
 * wallpaper, change head image, share and report. KCreate stores the position, type and toppic_id
 * before calling super.KCreate, and KInit later builds the views and the adapter from them. Every
 * per-picture read goes through m_iPos into PicShowListManage, and the bitmap comes from the page
 * view kept in listViews. Network calls and file or wallpaper writes run on plain threads and
 * report back to the UI thread through m_oHandler.
 */
package com.prisavia.everyimage.mainui;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.PicItemData;
import com.prisavia.everyimage.data.PicListData;
import com.prisavia.everyimage.data.QAData;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.PicShowListManage;
import com.prisavia.everyimage.manage.UserInfoManage;
import com.prisavia.everyimage.mydialog.MyDiaLog;
import com.prisavia.everyimage.screenshot.Crop;
import com.prisavia.everyimage.share.ShareActivity;
import com.prisavia.everyimage.uitools.DownPic;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.SelectableRoundedImageView;
import com.prisavia.everyimage.user.UpdateUserTagActivity;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserLoginActivity;
import com.prisavia.everyimage.user.otheruserinfo.OtherUserInfoActivity;
import com.prisavia.everyimg.event.AddNewPicBagType;
import com.prisavia.everyimg.event.ClickTagEvent;
import com.prisavia.everyimg.event.DownLoadPhotoListener;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.LoadNewDataList;
import com.prisavia.everyimg.event.SubPic;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;
import com.dordario.tools.img.KBitmap;
import com.dordario.tools.img.KImgMemoryTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class BrowseModeContextActivity extends MyActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final int OTHERUSERTYPE = 12;

    /**
     * Context used for toasts, dialogs, intents and the image loader; it is the activity itself.
     */
    private Context mContext = this;
    private ImageButton ib_back = null;
    private ViewPager pic_pager = null;
    private PicBrowsingAdapter pageadapter = null;
    /**
     * Maps a pager position to its inflated page view. instantiateItem adds entries and
     * destroyItem removes them, so only pages the pager currently holds can be found here.
     */
    private HashMap<Integer, View> listViews = new HashMap<Integer, View>();

    private SelectableRoundedImageView iv_head = null;
    private TextView tv_username = null;
    private TextView tv_picinfo = null;

    private ImageButton ib_fullscreen = null;
    private ImageButton ib_wallpaper = null;
    private ImageButton ib_link = null;
    private ImageButton ib_down = null;
    private ImageButton ib_sub = null;
    private ImageButton ib_share = null;
    private ImageButton ib_report = null;
    private ImageButton ib_changeqqhead = null;

    private static String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
    private RelativeLayout relative_view = null;
    private TextView tv_openalbum = null;
    private TextView tv_savetoroute = null;


    /**
     * Index of the shown picture in the shared list. GetPicItemData, GetViewPageImg, the header
     * text and the intents for other screens all read it. onPageSelected updates it.
     */
    private int m_iPos = 0;
    private ShowListType m_oType = null;

    /**
     * Created when the activity is constructed on the main thread, so the runnables posted to it
     * from worker threads run on the UI thread.
     */
    private Handler m_oHandler = new Handler();

    /**
     * Sent to CommentActivity as "top_id" when a picture is reported.
     */
    private String toppic_id;
    @Override
    protected void KCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_new_context);

        /**
         * 这里面ShowListType为序列化的类，不可直接
         */
        Intent intent = getIntent();
        // A restored state wins over the intent for position and type, so after recreation the
        // pager reopens on the page the user had reached. toppic_id is read from the intent in
        // both branches.
        if (savedInstanceState != null) {
            m_iPos = savedInstanceState.getInt("pos");
            m_oType = (ShowListType) savedInstanceState.getSerializable("pictype");
            toppic_id = intent.getStringExtra("toppic_id");
        } else {
            m_iPos = intent.getIntExtra("pos", 0);
            m_oType = (ShowListType) intent.getSerializableExtra("pictype");
            toppic_id = intent.getStringExtra("toppic_id");
        }
        // Called only after the three fields are set, so anything started by the base class sees
        // the right list and position.
        super.KCreate(savedInstanceState);
    }

    @Override
    public void MyResume(Context c) {
        StatService.onResume(this.mContext);
        super.MyResume(c);
    }

    @Override
    public void MyPause(Context c) {
        StatService.onPause(this.mContext);
        super.MyPause(c);
    }

    /**
     * Looks up the list on every call instead of caching the item, so it follows changes to m_iPos
     * and list reloads.
     */
    private PicItemData GetPicItemData() {
        return PicShowListManage.GetInstance().GetPicListData(m_oType).DataForItemPos(m_iPos);
    }

    public PicListData GetPicListData() {
        return PicShowListManage.GetInstance().GetPicListData(m_oType);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones KCreate reads back.
        outState.putInt("pos", m_iPos);
        outState.putSerializable("pictype", m_oType);
        outState.putString("toppic_id", toppic_id);
    }

    @Override
    public void KInit() {
        // InitView must run before InitAdapter, because it binds pic_pager, which InitAdapter
        // checks for null. SetInItData, called inside InitView, already needs m_oType and m_iPos.
        InitView();
        ImageViewPage();
        InitAdapter();
        IsFristRun();
        // Jumps to the requested picture only after the adapter is attached, so the position
        // exists in the pager.
        pic_pager.setCurrentItem(m_iPos);
        // ViewPager treats a limit below 1 as its default of 1, so the pages next to the current
        // one are still created and kept in listViews.
        pic_pager.setOffscreenPageLimit(0);

        super.KInit();
    }

    public void IsFristRun() {

    }

    /**
     * Binds every view and click listener, fills the header for the current picture, registers the
     * collect callback and then the download and tag-change listeners on the EventManage
     * singleton.
     */
    private void InitView() {

        pic_pager = (ViewPager) findViewById(R.id.pic_pager);
        pic_pager.setOnPageChangeListener(this);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);

        iv_head = (SelectableRoundedImageView) findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);

        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_username.setOnClickListener(this);
        tv_picinfo = (TextView) findViewById(R.id.tv_picinfo);

        ib_fullscreen = (ImageButton) findViewById(R.id.ib_fullscreen);
        ib_fullscreen.setOnClickListener(this);
        ib_wallpaper = (ImageButton) findViewById(R.id.ib_wallpaper);
        ib_wallpaper.setOnClickListener(this);
        ib_changeqqhead = (ImageButton) findViewById(R.id.ib_changeqqhead);
        ib_changeqqhead.setOnClickListener(this);
        ib_link = (ImageButton) findViewById(R.id.ib_link);
        ib_link.setOnClickListener(this);
        ib_down = (ImageButton) findViewById(R.id.ib_down);
        ib_down.setOnClickListener(this);

        relative_view = (RelativeLayout) findViewById(R.id.relative_view);
        tv_openalbum = (TextView) findViewById(R.id.tv_openalbum);
        tv_savetoroute = (TextView) findViewById(R.id.tv_savetoroute);
        tv_openalbum.setOnClickListener(this);
        tv_savetoroute.setOnClickListener(this);

        ib_sub = (ImageButton) findViewById(R.id.ib_sub);
        ib_sub.setOnClickListener(this);
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        ib_share.setOnClickListener(this);
        ib_report = (ImageButton) findViewById(R.id.ib_report);
        ib_report.setOnClickListener(this);

        SetInItData();
        Sub();
        downLoadListener();
    }

    //下载图片完成发送消息刷新本地应用
    private void downLoadListener() {
        // When a photo download is reported, the save-to-route flow runs again, whatever the
        // Boolean flag holds.
        EventManage.GetInstance().SetDownLoadPhotoListenerEvent(new DownLoadPhotoListener() {

            @Override
            public void dowmLoadPhoto(Boolean flag) {
                InitPicSaveRoute();
            }
        });

        // A tag change updates the item at the current m_iPos and redraws the header.
        EventManage.GetInstance().SetClickTagEvent(new ClickTagEvent() {

            @Override
            public void ClickTagChange(String tag) {
                ChangeTagListener(tag);
            }
        });
    }

    private void ChangeTagListener(String tag) {
        PicShowListManage.GetInstance().GetPicListData(m_oType).DataForItemPos(m_iPos).SetTag(tag);
        // Header format, for example name "ann" with 12 likes and tag "sky": "UP:ann  赞:12" on the
        // first line and "标签:sky" on the second.
        tv_username.setText("UP:" + GetPicItemData().GetUpUserName() + "  赞:" + GetPicItemData().GetHot() + "\n标签:" + GetPicItemData().GetTag());
    }

    /**
     * Loads the uploader's head image into iv_head, with R.drawable.userhead as the placeholder
     * and the user-head cache folder. Only OnComplete acts, and only when both the view and the
     * bitmap are non-null.
     */
    private void SetInItData() {
        PhoneAttribute.GetInstance().disPlayImage(mContext,
                GetPicItemData().GetUpUserHeadImgUrl(),
                iv_head,
                PhoneAttribute.GetInstance().GetUserHeadCacheFile(),
                R.drawable.userhead,
                new KImgMemoryTools.BitMapProssesListener() {

                    @Override
                    public void OnStart() {

                    }

                    @Override
                    public void OnProsses(int current, int total) {
                    }

                    @Override
                    public void OnErr() {
                    }

                    @Override
                    public void OnComplete(ImageView view,
                                           Bitmap bitmap, TextView textView) {
                        if (view != null && bitmap != null) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });

        // Size line, for example width 1920, height 1080 and size 350 gives "1920x1080   350kb".
        tv_picinfo.setText(GetPicItemData().GetBPicWidth() + "x" + GetPicItemData().GetBPicHeight() + "   " + GetPicItemData().GetSize() + "kb");
        tv_username.setText("UP:" + GetPicItemData().GetUpUserName() + "  赞:" + GetPicItemData().GetHot() + "\n标签:" + GetPicItemData().GetTag());
    }

    /**
     * Page count that getCount returns. It is a snapshot, so list growth reaches the pager only
     * when InitAdapter refreshes it.
     */
    int lens = GetPicListData().DataListSize();

    /**
     * Creates the adapter the first time. On later calls it refreshes lens and calls
     * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, that notify makes the
     * pager destroy and rebuild its pages. An exception from the notify is swallowed.
     */
    private void InitAdapter() {
        if (pic_pager != null) {

            lens = GetPicListData().DataListSize();
            if (pageadapter == null) {
                pageadapter = new PicBrowsingAdapter();
                pic_pager.setAdapter(pageadapter);
            } else {
                try {
                    pageadapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }

        }
    }

    private void ImageViewPage() {
    }

    private void initListViews(int pos) {
    }

    /**
     * Local half of a like. An item already marked as liked only gets a toast. Otherwise the hot
     * count goes up locally, the click-hot event fires and the header is redrawn. onClick calls
     * this before Link, so the check sees the state from before this click's server reply.
     */
    private void LinkState() {

        if (GetPicItemData().GetIsLike()) {
            KPhoneTools.GetInstance().ShowToastCENTER(mContext, "粉蛋，你已经点过赞了");
        } else {
            KPhoneTools.GetInstance().ShowToastCENTER(mContext, "点赞 +1");
            GetPicItemData().SetClickHot();
            EventManage.GetInstance().GetClickHotEvent();
            tv_username.setText("UP:" + GetPicItemData().GetUpUserName() + "  赞:" + GetPicItemData().GetHot() + "\n标签:" + GetPicItemData().GetTag());
        }
    }

    /**
     * 获取bitmap的大小
     *
     * @param bitmap
     * @return
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public long getBitmapsize(Bitmap bitmap) {
        // From API 12 getByteCount is used; earlier it is row bytes times height. For example, a
        // 1080x1920 ARGB_8888 bitmap has 4320 bytes per row, and 4320 × 1920 = 8,294,400 bytes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        } else {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /**
     * Sends the like to the server on a worker thread and stores the reply string with SetIsLike,
     * which the next LinkState check reads. GetPicItemData is evaluated when the thread runs, so
     * it uses m_iPos as it is at that moment.
     */
    private void Link() {
        new Thread() {
            @Override
            public void run() {

                String cbhttp = ReqHttpData.GetInstance()
                        .ReqPicHotListData(mContext, GetPicItemData().GetID(), GetPicItemData().GetAttachPicBagID());
                GetPicItemData().SetIsLike(cbhttp);
            }
        }.start();
    }

    /**
     * Registers the collect callback once, during InitView, and only if the current item has a
     * non-empty ID; otherwise a failure toast is shown and nothing is registered. The picture bag
     * ID comes from ChoosePicBagActivity through the SubPic event.
     */
    private void Sub() {
        if (GetPicItemData().GetID().equals("")) {
            KPhoneTools.GetInstance().ShowToastCENTER(mContext, "收藏失败，请重试");
        } else {
            EventManage.GetInstance().SetSubPicEvent(new SubPic() {

                @Override
                public void OnSubPic(final String picbag_id) {

                    new Thread() {
                        @Override
                        public void run() {

                            ReqHttpData.GetInstance().ReqCollectPicData(mContext, GetPicItemData().GetID(), picbag_id);//收藏图片
                        }
                    }.start();
                    // Shown right after the request thread starts, without waiting for the server
                    // reply.
                    KPhoneTools.GetInstance().ShowToastCENTER(mContext, "收藏成功");
                }
            });
        }
    }

    /**
     * The save-state flag from PhoneAttribute selects the target. True saves the page bitmap to
     * the album through DownPic; false writes a JPG into the configured folder through
     * InitPicSaveRoute.
     */
    private void DownLoadPic() {
        if (PhoneAttribute.GetInstance().GetImgSaveState()) {
            try {
                Bitmap bitmap = KBitmap.drawableToBitmap(GetViewPageImg().iv_img.getDrawable());
                if (bitmap == null) {
                    bitmap = KBitmap.drawableToBitmap(GetViewPageImg().iv_img.getDrawable());
                }
                DownPic.GetInstance(mContext).SevaAlbum(mContext, bitmap, GetPicItemData().GetID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                InitPicSaveRoute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no stored route, it builds a default folder under the storage directory, creates it,
     * stores it and shows a dialog with the bitmap and the picture ID; no file is written here.
     * With a stored route, it shows loading, makes sure the folder exists and writes the JPG on a
     * worker thread.
     */
    private void InitPicSaveRoute() {

        String path = PhoneAttribute.GetInstance().GetPicSavaRoute();

        // An empty stored route is the case handled by building and storing the default folder.
        if (path.equals("")) {

            path = KFileTools.GetInstance().getStorageDirectory2() + File.separator + PhoneAttribute.GetInstance().GetAcgImageFile();

            CreateFile(path);

            String DownPicTips = "1.当前图片保存在（默认路径） ：" + path;
            PhoneAttribute.GetInstance().SetPicSavaRoute(path);

            try {
                MyDiaLog.GetInstance().ShowOneContentPageTips(mContext, DownPicTips, KBitmap.drawableToBitmap(GetViewPageImg().iv_img.getDrawable()), GetPicItemData().GetID());
            } catch (Exception e) {
            }

        } else {
            StartLoading();

            CreateFile(path);
            KPhoneTools.GetInstance().ShowToast(mContext, "图片保存中，请稍后...", 200, 1, 0, -300);

            new Thread() {
                @Override
                public void run() {

                    try {
                        // The file is named after the current item's ID, for example ID "123"
                        // gives "123.jpg" in the route folder, which is the same path that SDCard
                        // later passes to Refresh.
                        KFileTools.GetInstance().savaBitmapJPG(PhoneAttribute.GetInstance().GetPicSavaRoute(), GetPicListData().DataForItemPos(m_iPos).GetID() + ".jpg", KBitmap.drawableToBitmap(GetViewPageImg().iv_img.getDrawable()));
                        // A delay of 0 just queues SDCard on the UI thread after the write.
                        m_oHandler.postDelayed(SDCard, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        m_oHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the same KGetDataCallBack call as in SDCard runs,
                                // followed by the failure toast.
                                KGetDataCallBack();
                                KPhoneTools.GetInstance().ShowToastCENTER(mContext, "图片保存失败");
                            }
                        });
                    }
                }
            }.start();
        }

    }

    /**
     * mkdir creates only the last directory of the path, and its boolean result is not checked.
     */
    public void CreateFile(String file) {
        File FolderFile = new File(file);
        if (!FolderFile.exists()) {
            FolderFile.mkdir();// 文件夹不存在则创建该文件夹
        }
    }

    /**
     * Reports the download of the current picture to the server on a worker thread. super.run on a
     * Thread built without a Runnable does nothing.
     */
    private void DownPicHttp() {
        new Thread() {
            @Override
            public void run() {
                ReqHttpData.GetInstance().ReqDownPicData(mContext, GetPicItemData().GetID());
                super.run();
            }
        }.start();
    }

    /**
     * Returns the holder of the page at m_iPos. If the pager holds no view for that position, v is
     * null and getTag throws NullPointerException, which is why callers wrap this in try/catch.
     */
    private PicBrowsingAdapter.ViewHolder GetViewPageImg() {
        View v = listViews.get(m_iPos);
        PicBrowsingAdapter.ViewHolder hv = (PicBrowsingAdapter.ViewHolder) v.getTag();

        return hv;
    }

    /**
     * Gate used before most actions: true only when the current page's ImageView yields a bitmap.
     * A null bitmap, a missing page or a drawable that is not a BitmapDrawable gives the "not
     * finished loading" toast and false.
     */
    private boolean PicLoadIsOk() {
        boolean isLoaded = false;
        try {
            Bitmap bb = getBitmap(GetViewPageImg().iv_img);
            if (bb == null) {
                KPhoneTools.GetInstance().ShowToastCENTER(mContext, "图片加载未完成");

            } else {
                isLoaded = true;
            }

        } catch (Exception e) {
            KPhoneTools.GetInstance().ShowToastCENTER(mContext, "图片加载未完成");
        }
        return isLoaded;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only crop results are handled here; every result is still passed on to super.
        if (requestCode == com.soundcloud.android.crop.Crop.REQUEST_CROP) {
            setPicToView(resultCode, data);
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On RESULT_OK it reads the cropped image from the crop output URI and sets it as the system
     * wallpaper, with a success or failure toast. A failed read leaves photo null and leads to the
     * failure toast. KGetDataCallBack runs only in the RESULT_OK case.
     */
    private void setPicToView(int resultCode, Intent picdata) {
        if (resultCode == RESULT_OK) {
            Bitmap photo = null;
            try {
                photo = MediaStore.Images.Media.getBitmap(getContentResolver(), Crop.getOutput(picdata));
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            if (photo != null) {
                try {
                    WallpaperManager.getInstance(getBaseContext()).setBitmap(photo);
                    KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸成功");
                    StatService.onEvent(mContext, "set_desktop_click", "联屏模式");
                } catch (IOException e) {
                    e.printStackTrace();
                    KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸失败");
                }
                // The bitmap is recycled after setBitmap has returned, to free its pixel memory.
                if (photo != null && !photo.isRecycled()) {
                    photo.recycle();
                    System.gc();
                }
            } else {
                KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸失败");
            }
            KGetDataCallBack();
        }
    }


    /**
     * Builds the wallpaper bitmap from the current page. It returns null unless a bitmap was
     * obtained and the page's m_bIsLoadingOK is true. A landscape picture is returned uncropped.
     */
    public Bitmap CreateBitmapPicaa() {
        Bitmap bit = null;
        try {
            bit = KBitmap.drawableToBitmap(GetViewPageImg().iv_img.getDrawable());
            if (bit == null || bit.getWidth() < 0) {
                bit = getBitmap(GetViewPageImg().iv_img);
            }
        } catch (Exception e) {
        }

        if (bit != null && GetViewPageImg().m_bIsLoadingOK == true) {
            int picW = bit.getWidth();
            int picH = bit.getHeight();

            float WHRatio = 1.12f;

            // Portrait or square pictures are cut to full width and a height of width / 1.12,
            // starting a quarter of the leftover height down. For 1080x1920: height 1080 / 1.12 =
            // 964.29, so 964; top (1920 − 964.29) / 4 = 238.93, so 238; the crop covers rows 238
            // to 1201.
            if (picW <= picH) {
                float wallpaperNewW = picW;
                float wallpaperNewH = picW / WHRatio;

                //创建左上角坐标
                int xTopLeft = (int) 0;
                int yTopLeft = (int) ((picH - wallpaperNewH) / 2 / 2);
                bit = Bitmap.createBitmap(bit, xTopLeft, yTopLeft, (int) wallpaperNewW, (int) wallpaperNewH);
            }
        } else {
            // This runs on the wallpaper worker thread. On a null result, the caller posts the
            // failure toast and the loading callback to the main thread.
            bit = null;
        }
        return bit;
    }

    @Override
    public void onBackPressed() {
        // Result code 13 is set before finishing, so the calling screen receives it on back as
        // well as on ib_back.
        setResult(13);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's ID. Most picture actions first require PicLoadIsOk.
        switch (v.getId()) {
            case R.id.ib_back:
                setResult(13);
                finish();
                break;
            case R.id.iv_head:
                if (PicLoadIsOk()) {
                    if (!GetPicListData().IsMe(mContext, GetPicItemData().GetUpUserID())) {
                        // Tapping another user's head while this list is already the other-user
                        // list stores that user's ID in UserInfoManage and returns result 12
                        // instead of opening a new profile screen. Tapping your own head does
                        // nothing.
                        if (m_oType.equals(ShowListType.OTHERUSER)) {
                            UserInfoManage.GetInstance().GetOtherUserdData().SetID(GetPicListData().DataForItemPos(m_iPos).GetUpUserID());
                            setResult(12);
                            finish();
                        } else {
                            Intent it = new Intent(mContext, OtherUserInfoActivity.class);
                            it.putExtra("uid", GetPicListData().DataForItemPos(m_iPos).GetUpUserID());
                            startActivity(it);
                        }
                    }

                }
                break;
            case R.id.tv_username:
                // Only the uploader may edit the tag; everyone else gets the "无修改权限" toast.
                if (!GetPicListData().IsMe(mContext, GetPicItemData().GetUpUserID())) {
                    KPhoneTools.GetInstance().ShowToastCENTER(mContext, "无修改权限");
                    break;
                }
                Intent update_intent = new Intent(BrowseModeContextActivity.this, UpdateUserTagActivity.class);
                update_intent.putExtra("pic_id", GetPicItemData().GetID());
                update_intent.putExtra("pic_content", GetPicItemData().GetTag());
                startActivity(update_intent);
                break;
            case R.id.ib_fullscreen:
                if (PicLoadIsOk()) {
                    StatService.onEvent(mContext, "bigpic_click", "浏览模式");
                    // The full-screen viewer receives the same pos and pictype, so it reads the
                    // same shared list.
                    Intent intent = new Intent(mContext, ChoresContentActivity.class);
                    intent.putExtra("pos", m_iPos);
                    intent.putExtra("pictype", m_oType);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);

                }
                break;
            case R.id.ib_wallpaper:
                // Loading starts before the worker thread. Each exit of the thread posts
                // wWallPaperR or wWallPaperFailR, and both call KGetDataCallBack. The statistics
                // event is logged right away, whatever the outcome.
                StartLoading();
                KPhoneTools.GetInstance().ShowToastCENTER(mContext, "壁纸设置中");
                new Thread() {
                    @Override
                    public void run() {
                        Bitmap wallpaper = CreateBitmapPicaa();
                        if (wallpaper == null) {
                            m_oHandler.postDelayed(wWallPaperFailR, 0);
                            return;
                        }
                        try {
                            WallpaperManager.getInstance(getBaseContext()).setBitmap(wallpaper);
                        } catch (IOException e) {
                            e.printStackTrace();
                            m_oHandler.postDelayed(wWallPaperFailR, 0);
                            return;
                        }
                        m_oHandler.postDelayed(wWallPaperR, 0);
                    }
                }.start();
                StatService.onEvent(mContext, "set_wallpaper", "small");
                break;
            case R.id.ib_changeqqhead:
                // The file path is built from the big picture URL and the same temporary folder
                // that the pager passes to disPlayImage.
                if (UserCenter.GetInstance(mContext).HeadLogin(2)) {
                    String picurl = GetPicListData().DataForItemPos(m_iPos).GetBPicUrl();
                    String filepath = KFileTools.GetInstance().GetPicPathSimp(PhoneAttribute.GetInstance().GetTemporaryFile(), picurl);
                    UserCenter.GetInstance(mContext).ChangeQQHeadImg(mContext, filepath);
                }
                break;
            case R.id.ib_link:
                if (PicLoadIsOk()) {
                    if (!UserCenter.GetInstance(mContext).GetUserData().IsLoGin()) {
                        Intent it = new Intent(mContext, UserLoginActivity.class);
                        startActivity(it);
                    } else {
                        // LinkState runs first so that its already-liked check sees the state from
                        // before Link stores the server reply.
                        LinkState();
                        Link();
                    }
                }
                break;
            case R.id.ib_sub:
                if (PicLoadIsOk()) {
                    if (!UserCenter.GetInstance(mContext).GetUserData().IsLoGin()) {
                        Intent it = new Intent(mContext, UserLoginActivity.class);
                        startActivity(it);
                    } else {
                        StatService.onEvent(mContext, "collect_pic_click", "浏览模式");
                        // The bag the user picks there comes back through the SubPic listener
                        // registered in Sub.
                        Intent it = new Intent(mContext, ChoosePicBagActivity.class);
                        it.putExtra("type", String.valueOf(AddNewPicBagType.SINGLECONTENTSUBPIC.idx));
                        startActivity(it);
                    }
                }
                break;
            case R.id.ib_down:
                if (PicLoadIsOk()) {
                    PhoneAttribute.GetInstance().InitImgSaveState();
                    // With no one-time save choice stored, the chooser panel relative_view is
                    // shown. Otherwise the picture is saved with the stored choice and the
                    // download is reported.
                    if (PhoneAttribute.GetInstance().GetOneImgSaveState().equals("")) {
                        relative_view.setVisibility(View.VISIBLE);

                    } else {


                        StatService.onEvent(mContext, "downlaod_pic_click", "");
                        DownLoadPic();
                        DownPicHttp();
                    }
                }
                break;
            // Chooser answer "album": hides the panel, stores true as the save state and saves the
            // bitmap to the album; tv_savetoroute stores false and takes the folder route.
            case R.id.tv_openalbum:
                if (PicLoadIsOk()) {
                    DownPicHttp();
                    relative_view.setVisibility(View.GONE);
                    PhoneAttribute.GetInstance().SetImgSaveState(true);
                    try {
                        DownPic.GetInstance(mContext).SevaAlbum(mContext, KBitmap.drawableToBitmap(GetViewPageImg().iv_img.getDrawable()), GetPicItemData().GetID());
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.tv_savetoroute:
                if (PicLoadIsOk()) {
                    DownPicHttp();
                    relative_view.setVisibility(View.GONE);
                    PhoneAttribute.GetInstance().SetImgSaveState(false);
                    InitPicSaveRoute();
                }
                break;
            case R.id.ib_share:
                if (PicLoadIsOk()) {
                    Intent it = new Intent(mContext, ShareActivity.class);
                    it.putExtra("picid", GetPicItemData().GetID());
                    it.putExtra("type", "1");
                    startActivity(it);
                }
                break;
            case R.id.ib_report:
                // Opens the comment screen in report mode for the current picture, together with
                // toppic_id.
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("m_sPicComment", true);
                intent.putExtra("pic_id", GetPicItemData().GetID());
                intent.putExtra("top_id", toppic_id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the UI thread after a successful JPG write. It calls Refresh on the saved file's
     * path, built from the route and the current item's ID, and tells the user the folder.
     */
    Runnable SDCard = new Runnable() {
        @Override
        public void run() {
            KGetDataCallBack();
            PhoneAttribute.GetInstance().Refresh(mContext, PhoneAttribute.GetInstance().GetPicSavaRoute() + File.separator + GetPicListData().DataForItemPos(m_iPos).GetID() + ".jpg");
            KPhoneTools.GetInstance().ShowToastCENTER(mContext, "图片已保存至  " + PhoneAttribute.GetInstance().GetPicSavaRoute());
        }
    };


    /**
     * Success end of the wallpaper thread.
     */
    Runnable wWallPaperR = new Runnable() {
        @Override
        public void run() {
            KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸成功");
            KGetDataCallBack();
        }
    };

    /**
     * Failure end of the wallpaper thread, used both for a null crop and for an IOException from
     * setBitmap.
     */
    Runnable wWallPaperFailR = new Runnable() {
        @Override
        public void run() {
            KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸失败");
            KGetDataCallBack();
        }
    };

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * m_iPos is updated first, because SetInItData and every getter below read it.
     */
    @Override
    public void onPageSelected(int pos) {
        m_iPos = pos;
        QAData.OpenConentUI();
        if (QAData.IsOpenQATips()) {
            MyDiaLog.GetInstance().ShowQADiaLog(mContext);
        }

        SetInItData();
        // Loading more starts near the end of the list. For example, with 20 items, positions 16
        // to 19 pass the test pos > 15. The completion listener is set again on each such
        // selection, and it rebuilds the adapter only when the finished bag ID equals the current
        // item's bag ID.
        if (m_iPos > GetPicListData().DataListSize() - 5) {
            EventManage.GetInstance().GetLoadNewDataListEvent(GetPicItemData().GetAttachPicBagID());
            EventManage.GetInstance().SetLoadNewDataListEvent(new LoadNewDataList() {
                @Override
                public void OnLoadNewDataListOK(String picbagid) {
                    if (picbagid.equals(GetPicItemData().GetAttachPicBagID())) {
                        InitAdapter();
                    }
                }

                @Override
                public void OnLoadNewDataList(String picbagid) {

                }
            });
        }
    }

    /**
     * Creates page views on demand and loads each big picture into them. The touch positions and
     * secClick are fields of the adapter, so all pages share them.
     */
    class PicBrowsingAdapter extends PagerAdapter {
        private float startPosX, startPosY, toPosX, toPosY;
        /**
         * Time of the last lone tap in milliseconds; 0 after a double tap has opened the
         * full-screen viewer.
         */
        long secClick = 0;

        public PicBrowsingAdapter() {
        }

        @Override
        public int getCount() {
            // Returns the lens snapshot instead of the live list size, so new items appear only
            // after InitAdapter.
            return lens;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE marks every page as stale, so each notifyDataSetChanged rebuilds all
            // pages and reloads their images.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // The view is dropped from listViews as well as the container, so GetViewPageImg
            // cannot find pages that have been destroyed.
            View v = listViews.get(position);
            listViews.remove(position);
            ((ViewPager) container).removeView(v);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Reuses the cached view for this position if one exists. Either way the holder is
            // filled again, its load flag is reset and the image is requested again.
            View v = listViews.get(position);

            if (v == null) {
                LayoutInflater lay = LayoutInflater.from(mContext);
                //自定义视图
                v = lay.inflate(R.layout.item_viewpage_img,
                        null);
                ViewHolder hvTag = new ViewHolder();
                v.setTag(hvTag);
                listViews.put(position, v);
            }

            final ViewHolder holder = (ViewHolder) v.getTag();

            holder.iv_img = (ImageView) v.findViewById(R.id.iv_img);
            holder.Progressbar = (ProgressBar) v
                    .findViewById(R.id.Progressbar);

            holder.Progressbar.setTag(String.valueOf(position));
            // Stays false until OnComplete. CreateBitmapPicaa refuses to build a wallpaper while
            // it is false.
            holder.m_bIsLoadingOK = false;
            KImgMemoryTools.BitMapProssesListener sll = new KImgMemoryTools.BitMapProssesListener() {

                @Override
                public void OnStart() {

                }

                @Override
                public void OnProsses(int current, int total) {
                }

                @Override
                public void OnErr() {
                    holder.Progressbar.setVisibility(View.GONE);
                    holder.m_bIsLoadingOK = false;

                }

                @Override
                public void OnComplete(ImageView view,
                                       Bitmap bitmap, TextView textView) {
                    if (view != null && bitmap != null) {
                        view.setImageBitmap(bitmap);
                    }
                    holder.Progressbar.setVisibility(View.GONE);
                    holder.m_bIsLoadingOK = true;
                }
            };


            // The big picture is loaded into the temporary folder, with R.color.black as the
            // placeholder.
            PhoneAttribute.GetInstance().disPlayImage(mContext,
                    GetPicListData().DataForItemPos(position).GetBPicUrl(),
                    holder.iv_img,
                    PhoneAttribute.GetInstance().GetTemporaryFile(),
                    R.color.black,
                    sll);

            ((ViewPager) container).addView(v, 0);

            // 双击打开大图浏览
            v.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startPosX = (int) event.getRawX();
                            startPosY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            toPosX = (int) event.getRawX();
                            toPosY = (int) event.getRawY();
                            // A touch whose pointer moved under 10 px in each axis between down
                            // and up counts as a tap.
                            if (Math.abs(toPosX - startPosX) < 10 && Math.abs(toPosY - startPosY) < 10) {
                                // Second tap within 500 ms. For example, a tap at 1000 ms sets
                                // secClick to 1000; a tap at 1300 ms (300 < 500) opens the
                                // full-screen viewer and resets secClick to 0; a tap at 1600 ms
                                // instead becomes the new first tap.
                                if ((System.currentTimeMillis() - secClick) < Math.abs(500)) {
                                    // Uses m_iPos, not this page's position, for the loaded check
                                    // and for the intent.
                                    if (PicLoadIsOk()) {
                                        Intent intent = new Intent(mContext, ChoresContentActivity.class);
                                        intent.putExtra("pos", m_iPos);
                                        intent.putExtra("pictype", m_oType);
                                        intent.putExtra("type", "1");
                                        startActivity(intent);
                                        secClick = 0;
                                        overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);

                                    }
                                } else {
                                    secClick = System.currentTimeMillis();
                                }
                            }
                        // ACTION_UP falls through to default, which only breaks.
                        default:
                            break;
                    }
                    // Returning true consumes every touch on the page view.
                    return true;
                }
            });


            return listViews.get(position);
        }

        /**
         * Per-page holder, stored as the page view's tag: the image, its progress bar and the flag
         * telling whether the big picture finished loading.
         */
        public class ViewHolder {
            ProgressBar Progressbar;
            ImageView iv_img;
            PicBagData ndata;
            Boolean m_bIsLoadingOK = false;
        }
    }

    public Bitmap getBitmap(ImageView iv_photo) {
        // 设置图片可以进行缓存
        iv_photo.setDrawingCacheEnabled(true);
        // 获取到imageview当中的Bitmap
        Bitmap bitmap = ((BitmapDrawable) iv_photo.getDrawable()).getBitmap();
        // 设置图片禁止缓存
        iv_photo.setDrawingCacheEnabled(false);
        // The bitmap comes from the drawable itself. A drawable of another type throws
        // ClassCastException and a missing drawable throws NullPointerException; PicLoadIsOk and
        // CreateBitmapPicaa catch both.
        return bitmap;
    }
}
