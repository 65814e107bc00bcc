/*
 * Shows another user's picture bags in a grid and pages through them 20 at a time. KInit resets
 * the page number, clears the shared OTHERUSERPICBAG list and calls InitData, which sends the
 * request. KSetGetData parses the reply into that shared list, and KGetDataCallBack builds or
 * refreshes the adapter. The adapter reads its rows straight from the shared list and, as the
 * grid's scroll listener, asks for the next page when the visible rows near the end. Three flags
 * coordinate paging: a loading lock, an error hold that waits for the next scroll gesture, and an
 * end marker set once a parsed page count is zero.
 */
package com.prisavia.everyimage.user.otheruserinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.mainui.ImgListActivity;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.user.UserCenter;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

/**
 * 描述：用户的图集
 */
public class OtherPicGatherActivity extends MyActivity implements View.OnClickListener {
    private Context mContext = OtherPicGatherActivity.this;//上下文

    private GridView gv_view = null;//列表view
    private RelativeLayout rl_listloading = null;//加载层
    private ListAdpart listdapter = null;//列表适配器（设置）
    private Handler m_oLoadHandler = new Handler();//主线程UI
    /**
     * Zero, so the loading layer is shown with no delay; the 800 ms and 5000 ms hide delays are
     * added on top of it.
     */
    private final int LOADINGDELYTIME = 0;
    /**
     * Holds what the parser returned for the last successful page; only a value of zero is tested,
     * and it ends paging in onScroll.
     */
    private int m_nAllPageNum = 0;//列表的总页数
    private int request_num = 0;//翻页（请求）码，请求偏移量为页码乘20
    private Boolean m_bIsLoadingOver = false;//用户的图集是否加载完毕
    private Boolean m_bIsLoading = false;//用户的图集加载锁
    private Boolean m_bIsLoadErr = false;//a failed page waits for the user's next scroll
    /**
     * Used both as the request code for ImgListActivity and as the result code that, when a child
     * returns it, makes this activity finish with the same code.
     */
    private static final int OTHERUSERTYPE = 12;//启动其他（User中心）标志
    /**
     * Result set when the user leaves by the back key or the back button.
     */
    private static final int ONOTHERUSERTYPE = 13;//直接返回（User中心）标志
    private RelativeLayout relative_back = null;//回退键
    private TextView tv_titlename = null;//title

    private String m_sOtherUserID = "";//查看的其他，用户的iD
    private String m_sMyUserID = "";//用户的ID


    @Override
    protected void KCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picgather);
        // After a restart the IDs come from the bundle written in onSaveInstanceState; a fresh
        // start reads the viewed user's id from the "uid" extra and the viewer's id from
        // UserCenter.
        if (savedInstanceState != null) {
            m_sOtherUserID = savedInstanceState.getString("m_sOtherUserID");
            m_sMyUserID = savedInstanceState.getString("m_sMyUserID");
        } else {
            m_sOtherUserID = this.getIntent().getStringExtra("uid");
            m_sMyUserID = UserCenter.GetInstance(mContext).GetUserData().GetID();
        }
        super.KCreate(savedInstanceState, 2);
    }

    private void InitView() {
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText("Ta的图集");

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);


        rl_listloading = (RelativeLayout) findViewById(R.id.rl_listloading);
        // Stays hidden until a request posts ShowLoadIngR.
        rl_listloading.setVisibility(View.GONE);

        gv_view = (GridView) findViewById(R.id.gv_view);
    }

    private void InitAdapter() {
        // The first load creates the adapter, whose constructor registers it as the grid's scroll
        // listener; later pages only notify it, since getCount reads the shared list directly.
        if (listdapter == null) {
            listdapter = new ListAdpart();
            gv_view.setAdapter(listdapter);
        } else {
            listdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void MyResume(Context context) {
        super.MyResume(context);
    }

    @Override
    public void MyPause(Context context) {
        super.MyPause(context);
    }

    @Override
    public void KInit() {
        request_num = 0;//第0页开始
        InitView();
        // The list is held by the PicBagShowListManage singleton, so it is emptied before page 0
        // loads; otherwise rows left from an earlier load would stay in the grid.
        PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.OTHERUSERPICBAG).Clear();
        InitData();
        super.KInit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read back in KCreate.
        outState.putString("m_sMyUserID", m_sMyUserID);
        outState.putString("m_sOtherUserID", m_sOtherUserID);
    }

    private void InitData() {
        // The request is sent only when IsNetWorkConnected returns true. Otherwise nothing loads and
        // the loading lock is left unchanged.
        if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
            String reqhttp = "";
            // Set before the request is sent. It is cleared in KSetGetData when the response
            // arrives, including an IOERR or SEVERERR response, so onScroll can ask again.
            m_bIsLoading = true;
            m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
            // For request_num 2 the offset string sent is "40".
            reqhttp = ReqHttpData.GetInstance().ReqUserPicGatherListData(mContext, m_sMyUserID, m_sOtherUserID, String.valueOf(request_num * 20));
            this.KInitData(reqhttp, 1);
        }
    }
    //载入data的时候，执行的过程。
    @Override
    public void KSetGetData(String httpcallback) {
        if (!httpcallback.equals(KHttp.IOERR) && !httpcallback.equals(KHttp.SEVERERR)) {
            // The parser fills the shared OTHERUSERPICBAG list and returns a page count; a zero
            // count makes the next near-end scroll mark the list finished.
            m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(httpcallback, ShowPicBagListData.OTHERUSERPICBAG);
            this.m_bIsLoading = false;
            super.KSetGetData(httpcallback);
        } else {
            // onScroll increments request_num before calling InitData, so a failed page is rolled
            // back: if page 3 fails, request_num returns to 2 and the retry raises it to 3 again.
            // Page 0 is never decremented.
            if (request_num > 0) {
                request_num = request_num - 1;
            }
            // Blocks onScroll until onScrollStateChanged clears it, so a failing request is not
            // resent on every scroll callback.
            this.m_bIsLoadErr = true;
            this.m_bIsLoading = false;
            m_oLoadHandler.post(HideLoadIngR);
        }
    }

    @Override
    public void KGetDataCallBack() {
        super.KGetDataCallBack();
        InitAdapter();
        // Keeps the loading text visible for 800 ms after the rows are refreshed.
        m_oLoadHandler.postDelayed(HideLoadIngR, LOADINGDELYTIME + 800);
    }

    public class ListAdpart extends BaseAdapter implements AbsListView.OnScrollListener {
        /**
         * Side of the square thumbnail, half the screen width; a 1080 px wide screen gives 540.
         */
        private int imgWH = 0;

        public ListAdpart() {
            gv_view.setOnScrollListener(this);
            imgWH = PhoneAttribute.GetInstance().GetScWidth(mContext) / 2;
        }

        @Override
        public int getCount() {
            // The count is read from the shared list on each call, so a notify after a new page is
            // enough to show it.
            return PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.OTHERUSERPICBAG).PicBagListSize();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            ViewHolder holder;
            PicBagData data = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.OTHERUSERPICBAG).GetPicDataForItemPos(pos);
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                holder = new ViewHolder();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Child views are looked up on every call, reused or not, and the thumbnail size is
            // reapplied each time.
            holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_name.setText(data.GetName());
            // 加载Fileimg资源
            PhoneAttribute.GetInstance().disPlayImage(mContext, data.GetPicUrl(), holder.iv_img, PhoneAttribute.GetInstance().GetListFile(), R.drawable.appicon_pg, new KImgMemoryTools.BitMapProssesListener() {
                @Override
                public void OnStart() {

                }

                @Override
                public void OnComplete(ImageView imageView, Bitmap bitmap, TextView textView) {
                    if (imageView != null && bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void OnProsses(int current, int total) {

                }

                @Override
                public void OnErr() {

                }
            });
            // The row's data is kept on the holder so the click handler reads what the tapped view
            // shows now, even after the view was recycled for another position.
            holder.ndata = data;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder vh = (ViewHolder) v.getTag();
                    // Logs a topic_click event with the bag name, then opens ImgListActivity for
                    // that bag with OTHERUSERTYPE as the request code.
                    StatService.onEvent(mContext, "topic_click", vh.ndata.GetName());
                    Intent intent = new Intent(mContext, ImgListActivity.class);
                    intent.putExtra("picbagid", vh.ndata.GetID());
                    intent.putExtra("picbagtype", ShowPicBagListData.OTHERUSERPICBAG);
                    OtherPicGatherActivity.this.startActivityForResult(intent, OTHERUSERTYPE);
                }
            });
            return view;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Any change of scroll state, such as the start of a new gesture, lifts the error hold
            // set by KSetGetData.
            m_bIsLoadErr = false;
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int lastall) {
            //firstVisibleItem、visibleItemCount 为可见区域的首项与可见数量
            if (!m_bIsLoading && !m_bIsLoadErr && (firstVisibleItem + visibleItemCount >= getCount() - 5)) {//只有在不是正在加载跟，数据没有加载完毕的情况下才，才进行加载。  请求时5个单元格的距离
                // A nonzero page count means more may follow; the network is checked here too, so
                // request_num is not advanced while offline.
                if (m_nAllPageNum != 0 && !m_bIsLoadingOver) {
                    if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
                        request_num = request_num + 1;
                        InitData();
                    }
                } else if (!m_bIsLoadingOver) {
                    m_bIsLoadingOver = true;
                    m_oLoadHandler.post(ShowLoadIngOverR);
                }
            }
        }

        class ViewHolder {
            ImageView iv_img;
            TextView tv_name;
            PicBagData ndata;
        }

        //加载完毕时，执行的动作
        Runnable ShowLoadIngOverR = new Runnable() {
            @Override
            public void run() {
                if (rl_listloading != null) {
                    TextView tv_textloading = (TextView) rl_listloading.findViewById(R.id.tv_textloading);
                    tv_textloading.setText(mContext.getResources().getString(R.string.load_finished));
                    rl_listloading.setVisibility(View.VISIBLE);
                    m_oLoadHandler.postDelayed(HideLoadIngR, LOADINGDELYTIME + 5000);
                }
            }
        };

        //隐藏加载中
        Runnable HideLoadIngR = new Runnable() {
            @Override
            public void run() {
                if (rl_listloading != null) {
                    rl_listloading.setVisibility(View.GONE);
                }
            }
        };

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Checks resultCode rather than requestCode, so a child that finishes with 12 makes this
        // activity finish with 12 for its own caller.
        if (resultCode == OTHERUSERTYPE) {//从其他（User中心）返回，必须销毁自己，连带销毁：User中心
            this.setResult(OTHERUSERTYPE);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // ONOTHERUSERTYPE lets the caller tell a plain return from the OTHERUSERTYPE chain.
        this.setResult(ONOTHERUSERTYPE);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                // Same result as the back key.
                this.setResult(ONOTHERUSERTYPE);
                finish();
                break;
        }
    }
    //显示加载中
    Runnable ShowLoadIngR = new Runnable() {
        @Override
        public void run() {
            if (rl_listloading != null) {
                TextView tv_textloading = (TextView) rl_listloading.findViewById(R.id.tv_textloading);
                tv_textloading.setText(mContext.getResources().getString(R.string.adding));
                rl_listloading.setVisibility(View.VISIBLE);
            }
        }
    };
    //data载入完成以后，执行的过程
    Runnable HideLoadIngR = new Runnable() {
        @Override
        public void run() {
            if (rl_listloading != null) {
                rl_listloading.setVisibility(View.GONE);
            }
        }
    };
}
