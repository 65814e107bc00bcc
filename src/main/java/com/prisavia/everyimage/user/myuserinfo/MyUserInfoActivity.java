/*
 * Shows the signed-in user's profile page: a header image and avatar, the name and description,
 * and two horizontal rows of album thumbnails (subscribed albums and the user's own albums), each
 * capped at eight. onCreate picks the user IDs and then Init finds the views, starts a background
 * request and registers EventManage listeners. The reply comes back to the main thread through
 * m_Handler, which parses it into UserInfoManage and builds both rows from that shared store.
 * Later events rebuild a row or refresh the header. Tapping the header image starts
 * pick-then-crop, and the result is shown and uploaded. Scrolling cross-fades the header and the
 * title bar.
 */
package com.prisavia.everyimage.user.myuserinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.mainui.ImgListActivity;
import com.prisavia.everyimage.manage.UserInfoManage;
import com.prisavia.everyimage.screenshot.Crop;
import com.prisavia.everyimage.uitools.CustomProgressDialog;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.MyScrollView;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.SelectableRoundedImageView;
import com.prisavia.everyimage.uitools.SystemBarTintManager;
import com.prisavia.everyimage.uitools.UserBgPicChangeManage;
import com.prisavia.everyimage.user.SubPicGatherActivity;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserInfoChangeActivity;
import com.prisavia.everyimg.event.AddNewPicBagType;
import com.prisavia.everyimg.event.ChangePicListHead;
import com.prisavia.everyimg.event.ChangeUserInfo;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.PicBagDelete;
import com.prisavia.everyimg.event.SubLoadData;
import com.prisavia.everyimg.event.SubToPicBag;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

import org.json.JSONObject;

import java.io.File;

/**
 * 个人主页
 *
 */
public class MyUserInfoActivity extends MyActivity implements View.OnClickListener
        ,MyScrollView.OnScrollListener {
    private Context mContext = this;

    private SelectableRoundedImageView iv_head = null;
    private TextView tv_username = null;
    private TextView tv_subnum = null;//订阅数量

    private TextView tv_userdesc = null;

    private Button btn_changeinfo = null;

    private ImageView user_bg = null;
    private RelativeLayout relative_bg = null;
    private MyScrollView sc_view = null;
    private LinearLayout line_sub = null;
    private LinearLayout line_picgather = null;

    private ImageView iv_bg = null;
    private TextView tv_view = null;

    private TextView tv_titlename = null;
    private RelativeLayout relative_back = null;

    private RelativeLayout relative_title = null;
    private RelativeLayout relative_user_head = null;
    private RelativeLayout relative_title_head = null;
    private LinearLayout line_title_yin = null;

    private ImageButton ib_back = null;

    private int userbgH = 0;

    private float m_fMobile = 0;

    private RelativeLayout relative_sub = null;
    private RelativeLayout relative_picgather = null;
    private TextView tv_user_picgather = null;
    private TextView tv_user_sub = null;

    private String m_sUserID = "";

    private String m_sOtherUserID = "";

    private CustomProgressDialog progressDialog = null;

    private ImageButton ib_back_all = null;

    private RelativeLayout relative_user_head1 = null;

    Handler h = new Handler();

    private ShowPicBagListData m_oSubPicBagType;

    private ShowPicBagListData m_oUserPicBagType;

    private ChangeUserInfo m_oChangeUserInfo = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the system bar call is made before super.onCreate, so MyActivity's
        // onCreate runs with the content view already in place.
        setContentView(R.layout.activity_user_info);
        ExecuSystemBar(R.color.white);
        super.onCreate(savedInstanceState);

        // On recreation both IDs come back from the bundle written in onSaveInstanceState. On a
        // fresh start both are set to the current user's ID, so the request and every
        // UserInfoManage lookup use the same ID twice.
        if(savedInstanceState != null){
            m_sUserID = savedInstanceState.getString("m_sUserID");
            m_sOtherUserID = savedInstanceState.getString("m_sOtherUserID");
        }else{
            m_sUserID = UserCenter.GetInstance(mContext).GetUserData().GetID();
            m_sOtherUserID = UserCenter.GetInstance(mContext).GetUserData().GetID();
        }

        // Baidu statistics event; its label is the current user's name.
        StatService.onEvent(mContext, "me_usercenter_click",
                "我 ="+UserCenter.GetInstance(mContext).GetUserData().GetName());

        Init();
    }

    /**
     * The order matters: InitView must find the views before InitData clears line_picgather and
     * line_sub, and the row-building code used by the listeners needs those views as well.
     */
    private void Init(){
        m_oSubPicBagType = ShowPicBagListData.MYSUB;
        m_oUserPicBagType = ShowPicBagListData.MYUSERPICBAG;
        InitView();
        InitData();
        IniEvent();

        InitEventSub();
        InitEventChangeInfo();
    }

    @Override
    public void onResume() {
        // Baidu statistics pairs this with onPause to measure time spent on the page.
        StatService.onResume(mContext); // 统计时长
        super.onResume();
    }

    @Override
    public void onPause() {
        StatService.onPause(mContext); // 统计时长
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes the same ChangeUserInfo instance that InitEventChangeInfo stored. It also drops
        // any queued RefreshUserInfoR, so no refresh runs against a destroyed activity.
        EventManage.GetInstance().RemoveChangeUserInfoEvent(m_oChangeUserInfo);
        h.removeCallbacks(RefreshUserInfoR);
        super.onDestroy();
    }

    private void InitView(){
        // Header height is 92% of screen width; for example, a 1080px-wide screen gives (int)993.6
        // = 993.
        userbgH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext)*0.92f);

        // Height left for the filler view: screen height minus 210dp, the status bar, two
        // thumbnail rows of width/3.5 each, and 48dp. On a 1080px-wide screen each row is 308px,
        // so 616px is taken by the rows.
        int newH = PhoneAttribute.GetInstance().GetScHigth(mContext)-(KPhoneTools.GetInstance().
                dip2px(mContext,210)+PhoneAttribute.GetInstance().getStatusBarHeight(mContext)
                +(int)(PhoneAttribute.GetInstance().GetScWidth(mContext)/3.5f)*2 +
                KPhoneTools.GetInstance().dip2px(mContext,48));
        // Scale for the scroll fade, equal to 1 over the scroll distance at which the header is
        // fully faded. With userbgH 993 and 98dp at 294px this is 1/699.
        m_fMobile = 1.0f/(float)(userbgH-KPhoneTools.GetInstance().dip2px(mContext,98));
        iv_head = (SelectableRoundedImageView)findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);

        tv_username = (TextView)findViewById(R.id.tv_username);

        tv_subnum = (TextView)findViewById(R.id.tv_subnum);
        tv_userdesc = (TextView)findViewById(R.id.tv_userdesc);
        btn_changeinfo = (Button)findViewById(R.id.btn_changeinfo);
        btn_changeinfo.setOnClickListener(this);

        user_bg = (ImageView)findViewById(R.id.user_bg);
        user_bg.setOnClickListener(this);

        // Sized the same as userbgH, so the header image and relative_bg line up.
        PhoneAttribute.GetInstance().SetViewWH(user_bg, PhoneAttribute.GetInstance().GetScWidth(mContext),
                (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) * 0.92f));

        // The header image and the avatar below load the same user picture URL into the same cache
        // file; only the placeholder drawable differs. The bitmap is set only when both the view
        // and the bitmap are non-null, otherwise the view is left as it is.
        PhoneAttribute.GetInstance().disPlayImage(mContext, UserCenter.GetInstance(mContext).GetUserData().GetPicUrl(), user_bg,
                PhoneAttribute.GetInstance().GetUserHeadCacheFile(), R.drawable.userbg,new KImgMemoryTools.BitMapProssesListener() {
                    @Override
                    public void OnStart() {

                    }

                    @Override
                    public void OnProsses(int full, int complete) {

                    }

                    @Override
                    public void OnComplete(ImageView iv, Bitmap bitmap, TextView braintext) {
                        if (iv != null && bitmap != null) {
                            iv.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void OnErr() {

                    }
                });

        PhoneAttribute.GetInstance().disPlayImage(mContext, UserCenter.GetInstance(mContext).GetUserData().GetPicUrl(), iv_head,
                PhoneAttribute.GetInstance().GetUserHeadCacheFile(), R.drawable.userhead,new KImgMemoryTools.BitMapProssesListener() {
                    @Override
                    public void OnStart() {

                    }

                    @Override
                    public void OnProsses(int full, int complete) {

                    }

                    @Override
                    public void OnComplete(ImageView iv, Bitmap bitmap, TextView braintext) {
                        if (iv != null && bitmap != null) {
                            iv.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void OnErr() {

                    }
                });

        relative_bg = (RelativeLayout)findViewById(R.id.relative_bg);
        PhoneAttribute.GetInstance().SetViewWH(relative_bg, PhoneAttribute.GetInstance().GetScWidth(mContext), userbgH);
        sc_view = (MyScrollView)findViewById(R.id.sc_view);
        sc_view.setOnScrollListener(this);

        iv_bg = (ImageView)findViewById(R.id.iv_bg);
        iv_bg.setOnClickListener(this);
        // The tap area over the header is 50dp shorter than the header.
        PhoneAttribute.GetInstance().SetViewWH(iv_bg, PhoneAttribute.GetInstance().GetScWidth(mContext),
                userbgH - KPhoneTools.GetInstance().dip2px(mContext, 50));

        line_sub = (LinearLayout)findViewById(R.id.line_sub);
        line_picgather = (LinearLayout)findViewById(R.id.line_picgather);

        tv_view = (TextView)findViewById(R.id.tv_view) ;
        // Fills the remaining height worked out in newH, which lets the page scroll far enough to
        // trigger the title-bar fade.
        PhoneAttribute.GetInstance().SetViewWH(tv_view,PhoneAttribute.GetInstance().GetScWidth(mContext),
                newH - KPhoneTools.GetInstance().dip2px(mContext, 0));

        relative_title = (RelativeLayout)findViewById(R.id.relative_title);
        line_title_yin = (LinearLayout)findViewById(R.id.line_title_yin);
        relative_user_head = (RelativeLayout)findViewById(R.id.relative_user_head);

        ib_back = (ImageButton)findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);

        relative_title_head = (RelativeLayout)findViewById(R.id.relative_title_head);

        relative_sub = (RelativeLayout)findViewById(R.id.relative_sub);
        relative_sub.setOnClickListener(this);

        relative_picgather = (RelativeLayout)findViewById(R.id.relative_picgather);
        relative_picgather.setOnClickListener(this);

        tv_titlename = (TextView)findViewById(R.id.tv_titlename);
        tv_titlename.setText("个人中心");
        relative_back = (RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        tv_user_picgather = (TextView)findViewById(R.id.tv_user_picgather);
        tv_user_sub = (TextView)findViewById(R.id.tv_user_sub);

        ib_back_all = (ImageButton)findViewById(R.id.ib_back_all);
        ib_back_all.setOnClickListener(this);

        relative_user_head1 = (RelativeLayout)findViewById(R.id.relative_user_head1);
        relative_user_head1.setOnClickListener(this);
    }

    private void InitEventChangeInfo(){
        // The listener is kept in m_oChangeUserInfo so that onDestroy can unregister exactly this
        // instance.
        EventManage.GetInstance().SetChangeUserInfoEvent(m_oChangeUserInfo = new ChangeUserInfo() {
            @Override
            public void OnChangeUserInfo() {
                // Posting through h, which was created on the main thread with the activity, makes
                // the refresh run on the main thread whatever thread raised the event.
                h.postDelayed(RefreshUserInfoR,0);
            }
        });
    }

    /**
     * Re-reads avatar, name, header image and description from UserCenter after the profile was
     * edited. The thumbnail rows are left untouched.
     */
    Runnable RefreshUserInfoR = new Runnable()
    {
        @Override
        public void run()
        {
            PhoneAttribute.GetInstance().disPlayImage(mContext, UserCenter.GetInstance(mContext).GetUserData().GetPicUrl(), iv_head,
                    PhoneAttribute.GetInstance().GetUserHeadCacheFile(), R.drawable.userhead, new KImgMemoryTools.BitMapProssesListener() {
                        @Override
                        public void OnStart() {

                        }

                        @Override
                        public void OnProsses(int full, int complete) {

                        }

                        @Override
                        public void OnComplete(ImageView iv, Bitmap bitmap, TextView braintext) {
                            if (iv != null && bitmap != null) {
                                iv.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void OnErr() {

                        }
                    });
            tv_username.setText(UserCenter.GetInstance(mContext).GetUserData().GetName());

            PhoneAttribute.GetInstance().disPlayImage(mContext, UserCenter.GetInstance(mContext).GetUserData().GetPicUrl(), user_bg,
                    PhoneAttribute.GetInstance().GetUserHeadCacheFile(), R.drawable.userbg, new KImgMemoryTools.BitMapProssesListener() {
                        @Override
                        public void OnStart() {

                        }

                        @Override
                        public void OnProsses(int full, int complete) {

                        }

                        @Override
                        public void OnComplete(ImageView iv, Bitmap bitmap, TextView braintext) {
                            if (iv != null && bitmap != null) {
                                iv.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void OnErr() {

                        }
                    });
            tv_userdesc.setText(UserCenter.GetInstance(mContext).GetUserData().GetDesc());
        }
    };

    private void InitEventSub(){//订阅事件
        EventManage.GetInstance().SetSubEvent(new SubLoadData() {
            @Override
            public void OnSubLoadData(int type) {
                // Only event type 2 rebuilds the subscription row. The row is cleared first
                // because SubLineAddView appends views.
                if(type == 2){
                    line_sub.removeAllViews();
                    SubLineAddView();
                }
            }
        });
    }

    public void startProgressDialog() {
        // The dialog is reused while it exists; stopProgressDialog sets it to null, so the next
        // call creates a new one.
        if(progressDialog == null){
            progressDialog = CustomProgressDialog.createDialog(mContext,0);
        }
        progressDialog.show();
    }

    //取消loading显示
    @Override
    public void stopProgressDialog() {
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void IniEvent(){
        EventManage.GetInstance().SetPicBagDeleteEvent(new PicBagDelete() {
            @Override
            public void OnPicBagDelete(int type,int picbagid) {
                // Only delete events of type 1 rebuild the album row; picbagid is not used, and
                // the whole row is rebuilt from UserInfoManage.
                if(type ==1){
                    line_picgather.removeAllViews();
                    PicGatherLineAddView();
                }
            }
        });

        EventManage.GetInstance().SetSubToPicBagEvent(new SubToPicBag() {
            @Override
            public void OnSubToPicBag(int type,int id) {
                // Rebuilds the album row only when the event type matches the ADDNEWPICBAG index.
                if(type == Integer.valueOf(AddNewPicBagType.ADDNEWPICBAG.idx).intValue()){
                    line_picgather.removeAllViews();
                    PicGatherLineAddView();
                }
            }
        });

        // Any change of an album's head picture rebuilds the whole album row.
        EventManage.GetInstance().SetChangePicListHeadEvent(new ChangePicListHead() {
            @Override
            public void OnChangePicListHead() {
                line_picgather.removeAllViews();
                PicGatherLineAddView();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity reads the same IDs in onCreate.
        outState.putString("m_sUserID",m_sUserID);
        outState.putString("m_sOtherUserID",m_sOtherUserID);
    }

    private void InitData(){
        // With no network nothing is requested: no dialog, no message, and the rows keep whatever
        // the layout holds.
        if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext)){
            //加载dialog
            startProgressDialog();
            // The shared store and both rows are cleared before the request, so the rows are built
            // only from this reply.
            UserInfoManage.GetInstance().Clear();
            line_picgather.removeAllViews();
            line_sub.removeAllViews();
            new Thread(){
                @Override
                public void run(){
                    // The request runs off the main thread. The last argument is a random integer
                    // from 1 to 100: Math.random()*100 lies in [0,100), and adding 1 and
                    // truncating gives 1..100.
                    String reqhttp = ReqHttpData.GetInstance().ReqUserInfotData(mContext,m_sUserID,m_sOtherUserID, String.valueOf((int) (Math.random() * 100 + 1)));

                    Message msg = new Message();
                    msg.obj = reqhttp;

                    // The raw reply string, or an error marker from KHttp, is handed to m_Handler
                    // on the main thread.
                    m_Handler.sendMessage(msg);
                }
            }.start();
        }
    }

    //接收网络回来的数据
    Handler m_Handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The reply string posted by the thread in InitData; it is compared against the KHttp
            // error markers before any parsing.
            String httpstate = (String)msg.obj;
            // When the request fails with an IO or server error, nothing is updated, the
            // progress dialog started in InitData is dismissed and a message is shown.
            if(!httpstate.equals(KHttp.IOERR) && !httpstate.equals(KHttp.SEVERERR)){
                // A parse failure is logged, the dialog is dismissed and a message is shown
                // instead of building the rows.
                try {
                    new JSONObject(CBackHttpData.GetInstance().JSONTokenerHttpCallBack(httpstate)); // the parser below only logs a reply that is no JSON object
                    // Parses the reply into UserInfoManage under m_sUserID; the count and both
                    // rows below read from that store.
                    CBackHttpData.GetInstance().AnalyticalUserInfoCallBack(httpstate, m_sUserID);
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProgressDialog();
                    KPhoneTools.GetInstance().ShowToastCENTER(mContext,"加载失败");
                    return;
                }

                tv_user_sub.setText("订阅图集");

                // Fills the header from UserCenter, not from the reply just parsed.
                OtherUserViewData();
                btn_changeinfo.setVisibility(View.VISIBLE);
                // For example, three subscribed albums give the text 订阅:3.
                tv_subnum.setText("订阅:"+UserInfoManage.GetInstance().GetUserSub(m_sUserID).PicBagListSize());

                //订阅线路
                SubLineAddView();
                //图集线路
                PicGatherLineAddView();

                // The dialog is dismissed only after both rows are built.
                stopProgressDialog();
            }else{
                stopProgressDialog();
                KPhoneTools.GetInstance().ShowToastCENTER(mContext,"加载失败");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // 9162: 选图返回, 6709: 裁剪返回
        if (requestCode == com.soundcloud.android.crop.Crop.REQUEST_PICK  && resultCode == RESULT_OK) {
            beginCrop(result.getData());
        } else if (requestCode == com.soundcloud.android.crop.Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        }
    }

    private void beginCrop(Uri source) {
        // The crop always writes to the same file, cropped, in the app cache directory, so each
        // crop overwrites the last one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // asSquare fixes the crop frame to a 1:1 ratio.
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // The cropped file is decoded and shown at once, then its path is handed to
            // UserBgPicChangeManage together with the current user's ID for upload.
            user_bg.setImageBitmap(BitmapFactory.decodeFile(Crop.getOutput(result).getPath()));
            UpLodaBgPic(Crop.getOutput(result).getPath());

            //上传users top bg
        } else if (resultCode == com.soundcloud.android.crop.Crop.RESULT_ERROR) {
            // Shows the crop library's error text. Cancelled crops fall into neither branch, and
            // nothing happens.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Changes only the height and keeps the width from the layout. A missing LayoutParams object
     * makes the assignment throw, which is caught and printed.
     */
    public void SetViewWH(View view,int h){
        if(view != null){
            try{
                ViewGroup.LayoutParams para = view.getLayoutParams();
                para.height = h;
                view.setLayoutParams(para);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    //加载图
    private void SubLineAddView(){
        // Square thumbnail side is screen width / 3.5, for example 1080 / 3.5 = 308.57, which
        // becomes 308, so three and a half thumbnails fit across.
        int WH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) / 3.5f);
        SetViewWH(line_sub,WH);

        // With no subscriptions a single centred text fills the row instead. The loop below then
        // runs zero times.
        if(UserInfoManage.GetInstance().GetUserSub(m_sUserID).PicBagListSize()<1){
            TextView tv_nosuba = new TextView(mContext);
            line_sub.addView(tv_nosuba);
            PhoneAttribute.GetInstance().SetViewWH(tv_nosuba,
                    PhoneAttribute.GetInstance().GetScWidth(mContext), WH);
            tv_nosuba.setTextColor(mContext.getResources().getColor(R.color.authorname));
            tv_nosuba.setTextSize(16);
            tv_nosuba.setGravity(Gravity.CENTER);
            tv_nosuba.setText("没有订阅过");
        }

        // Builds at most eight thumbnails: a list of 12 gives 8, a list of 5 gives 5.
        for (int i = 0;i<(UserInfoManage.GetInstance().GetUserSub(m_sUserID).PicBagListSize()>7?8:
                UserInfoManage.GetInstance().GetUserSub(m_sUserID).PicBagListSize());i++){
            View view = LayoutInflater.from(mContext).inflate(R.layout.pic, null);
            ImageView iv_pic = (ImageView)view.findViewById(R.id.iv_pic);
            PhoneAttribute.GetInstance().disPlayImage(mContext,UserInfoManage.GetInstance().GetUserSub(
                    m_sUserID).GetPicDataForItemPos(i).GetPicUrl(),
                    iv_pic, PhoneAttribute.GetInstance().GetListFile(),R.drawable.appicon_pg,new KImgMemoryTools.BitMapProssesListener() {
                        @Override
                        public void OnStart() {

                        }

                        @Override
                        public void OnProsses(int full, int complete) {

                        }

                        @Override
                        public void OnComplete(ImageView iv, Bitmap bitmap, TextView braintext) {
                            if (iv != null && bitmap != null) {
                                iv.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void OnErr() {

                        }
                    });
            PhoneAttribute.GetInstance().SetViewWH(iv_pic, WH, WH);
            // The position is stored as a string tag and parsed back in onClick, so one listener
            // class serves every thumbnail.
            iv_pic.setTag(String.valueOf(i));
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String pos = (String) view.getTag();
                    Intent intent = new Intent(mContext, ImgListActivity.class);
                    // The item is looked up again at click time, by position in the current
                    // UserInfoManage data. If that list changed after the row was built, the
                    // position may point to a different item.
                    intent.putExtra("picbagid", UserInfoManage.GetInstance().GetUserSub(m_sUserID).GetPicDataForItemPos(Integer.valueOf(pos)).GetID());
                    // The album type is passed along so that ImgListActivity gets the
                    // subscribed-list type.
                    intent.putExtra("picbagtype", m_oSubPicBagType);
                    startActivity(intent);
                }
            });
            line_sub.addView(view);
        }
    }

    private void PicGatherLineAddView(){
        // Same side length as the subscription row, but this row gets no height set and no
        // empty-state text, so with no albums it stays empty.
        int WH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) / 3.5f);
        // Same cap as the subscription row: at most eight albums are shown.
        for (int i = 0;i<(UserInfoManage.GetInstance().GetUserPicGather(m_sUserID).PicBagListSize()>7?8:
                UserInfoManage.GetInstance().GetUserPicGather(
                        m_sUserID).PicBagListSize());i++){

            View view = LayoutInflater.from(mContext).inflate(R.layout.pic, null);
            ImageView iv_pic = (ImageView)view.findViewById(R.id.iv_pic);
            PhoneAttribute.GetInstance().disPlayImage(mContext,
                    UserInfoManage.GetInstance().GetUserPicGather(m_sUserID).GetPicDataForItemPos(i).GetPicUrl(),
                    iv_pic, PhoneAttribute.GetInstance().GetListFile(), R.drawable.appicon_pg,new KImgMemoryTools.BitMapProssesListener() {
                        @Override
                        public void OnStart() {

                        }

                        @Override
                        public void OnProsses(int full, int complete) {

                        }

                        @Override
                        public void OnComplete(ImageView iv, Bitmap bitmap, TextView braintext) {
                            if (iv != null && bitmap != null) {
                                iv.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void OnErr() {

                        }
                    });
            PhoneAttribute.GetInstance().SetViewWH(iv_pic, WH, WH);
            // Unlike the subscription row, the tag and click listener sit on the inflated root
            // view rather than on iv_pic.
            view.setTag(String.valueOf(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pos = (String) v.getTag();
                    // Own albums open MyUserImgListActivity with only the album ID, without a type
                    // extra.
                    Intent intent = new Intent(mContext, MyUserImgListActivity.class);
                    intent.putExtra("picbagid", UserInfoManage.GetInstance().GetUserPicGather(m_sUserID).
                            GetPicDataForItemPos(Integer.valueOf(pos)).GetID());
                    startActivity(intent);
                }
            });
            line_picgather.addView(view);
        }
    }

    private void OtherUserViewData(){
        // Avatar, name and description are read from UserCenter, that is, from the signed-in
        // user's locally held data.
        PhoneAttribute.GetInstance().disPlayImage(mContext, UserCenter.GetInstance(mContext).GetUserData().GetPicUrl(),
                iv_head, PhoneAttribute.GetInstance().GetUserHeadCacheFile(), R.drawable.userhead,new KImgMemoryTools.BitMapProssesListener() {
                    @Override
                    public void OnStart() {

                    }

                    @Override
                    public void OnProsses(int full, int complete) {

                    }

                    @Override
                    public void OnComplete(ImageView iv, Bitmap bitmap, TextView braintext) {
                        if (iv != null && bitmap != null) {
                            iv.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void OnErr() {

                    }
                });

        String username = UserCenter.GetInstance(mContext).GetUserData().GetName();
        tv_username.setText(username);

        String desc =UserCenter.GetInstance(mContext).GetUserData().GetDesc();
        tv_userdesc.setText(desc);
        tv_user_picgather.setText("我的图集");
    }

    private void UpLodaBgPic(String picpath){
        // Upload is keyed by the current user's ID from UserCenter, not by m_sUserID.
        UserBgPicChangeManage.GetInstance().UpLoadExecu(picpath,UserCenter.GetInstance(mContext).GetUserData().GetID());
    }

    @Override
    public void onClick(View view) {
        // The three back targets all close the page. The avatar area and the edit button both open
        // UserInfoChangeActivity. The header image and its tap area both start image picking.
        switch (view.getId()){
            case R.id.relative_back:
            case R.id.ib_back:
            case R.id.ib_back_all:
                finish();
                break;
            case R.id.relative_sub:
                // Opening the subscription list is blocked with a toast when the subscription
                // count is zero, matching the empty-state text in the row.
                if(UserInfoManage.GetInstance().GetUserSub(m_sUserID).PicBagListSize()<1){
                    KPhoneTools.GetInstance().ShowToastCENTER(mContext,"没有订阅过");
                    return;
                }

                StatService.onEvent(mContext, "me_ucenter_collectlist_clk",
                        UserCenter.GetInstance(mContext).GetUserData().GetName());

                Intent intent1 = new Intent(mContext, SubPicGatherActivity.class);
                // SubPicGatherActivity gets the user ID under the key uid.
                intent1.putExtra("uid", m_sUserID);
                startActivity(intent1);

                break;
            case R.id.relative_user_head1:
                Intent intent3 = new Intent(mContext, UserInfoChangeActivity.class);
                startActivity(intent3);
                break;
            case R.id.btn_changeinfo:
                Intent intent = new Intent(mContext, UserInfoChangeActivity.class);
                startActivity(intent);
                break;
            case R.id.user_bg:
            case R.id.iv_bg:
                com.soundcloud.android.crop.Crop.pickImage(this);
                break;
            case R.id.relative_picgather:
                StatService.onEvent(mContext, "me_ucenter_topiclist_clk",
                        UserCenter.GetInstance(mContext).GetUserData().GetName());

                // The own-album list is opened with no extras.
                Intent intent2 = new Intent(mContext, MyPicGatherActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private SystemBarTintManager tintManager;

    @SuppressLint("NewApi")
    @Override
    public void onScroll(int scrollY) {
        // The shaded title line appears once the scroll reaches userbgH minus 98dp; for example,
        // 993 - 294 = 699px.
        if(scrollY >= userbgH - KPhoneTools.GetInstance().dip2px(mContext,98)){
            line_title_yin.setVisibility(View.VISIBLE);
        }else if(scrollY < userbgH - KPhoneTools.GetInstance().dip2px(mContext, 98)){
            line_title_yin.setVisibility(View.GONE);
        }

        // alphanum falls from 1 to 0 and alphanum2 rises from 0 to 1 as scrollY goes from 0 to the
        // threshold. At scrollY 350 with scale 1/699, alphanum is about 0.50 and alphanum2 about
        // 0.50. Past the threshold, alphanum goes negative and alphanum2 goes above 1.
        float alphanum = m_fMobile *(float)((userbgH-KPhoneTools.GetInstance().dip2px(mContext,98)) - scrollY);
        float alphanum2 = m_fMobile*(float)scrollY;
        // View.setAlpha is only available above API 10 (GINGERBREAD_MR1), so older devices skip
        // the fade entirely.
        if(android.os.Build.VERSION.SDK_INT> android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
            relative_user_head.setAlpha(alphanum);
            tv_userdesc.setAlpha(alphanum);
            relative_title_head.setAlpha(alphanum2);
            // Below 0.2 the white back icon is used and the title is hidden. Above 0.8 the other
            // icon is used and the title is shown. Between 0.2 and 0.8 both keep whatever the last
            // call set.
            if(alphanum2<0.2){
                ib_back.setAlpha(alphanum);
                tv_titlename.setAlpha(alphanum);
                tv_titlename.setVisibility(View.GONE);
                ib_back.setBackgroundResource(R.drawable.back_icon_white1);
            }else if(alphanum2>0.8){
                ib_back.setAlpha(alphanum2);
                ib_back.setBackgroundResource(R.drawable.backtwotou);
                tv_titlename.setAlpha(alphanum2);
                tv_titlename.setVisibility(View.VISIBLE);
            }
        }

    }
}
