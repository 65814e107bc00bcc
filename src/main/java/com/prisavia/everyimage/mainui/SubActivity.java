/*
 * Shows a paged grid of picture bags for the list type passed in the "type" extra, and opens
 * ImgListActivity for the one tapped. InitData asks the server for one page of 20 at offset 20 ×
 * request_num. KSetGetData receives the reply, hands it to CBackHttpData with the type and keeps
 * the returned page count. KGetDataCallBack then refreshes the grid and the login overlay. The
 * adapter reads straight from the shared PicBagShowListManage list and, as scroll listener, asks
 * for the next page when the user nears the end. m_bIsLoading, m_bIsLoadErr and m_bIsLoadingOver
 * together decide whether a scroll may start a request.
 */
package com.prisavia.everyimage.mainui;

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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserLoginActivity;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.ExitLogin;
import com.prisavia.everyimg.event.SubLoadData;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

/**
 * 公共二级页面
 */
public class SubActivity extends MyActivity implements View.OnClickListener{
    private Context mContext = this;

    private GridView gv_view = null;

    private RelativeLayout rl_listloading = null;

    /**
     * Blocks onScroll from requesting another page while a request is in flight; it is cleared
     * when the reply arrives, whether it succeeded or failed.
     */
    private Boolean m_bIsLoading = false;
    private Boolean m_bIsLoadErr = false; // a failed page waits for the user's next scroll
    /**
     * Page count returned by the last successful parse; zero makes onScroll stop paging and show
     * the finished message once.
     */
    private int m_nAllPageNum = 0;
    /**
     * Page index; the request offset is 20 times this, so 0, 1 and 2 ask for items from 0, 20 and
     * 40. It goes up in onScroll and drops back by one after a failed reply.
     */
    private int request_num = 0;

    private SubActivity.ListAdpart listdapter = null;

    /**
     * Set once the finished message has been shown; after that onScroll never requests again.
     */
    private Boolean m_bIsLoadingOver = false;
    private Handler m_oLoadHandler = new Handler();
    /**
     * A zero delay still posts to the message queue, so the loading bar appears on the next pass
     * of the main loop rather than synchronously.
     */
    private final int LOADINGDELYTIME = 0; //加载提示宿延迟显示时间
    private ShowPicBagListData m_sType;

    private Boolean m_bIsFirstLoading = true;

    private RelativeLayout relative_subbg = null;//功能模块界面
    private Button btn_login = null;//登陆按钮

    @Override
    protected void KCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_everyimg);
        Intent i = getIntent();
        m_sType = (ShowPicBagListData)i.getSerializableExtra("type");// 取ShowPicBagListData相应类型
        super.KCreate(savedInstanceState, 2);
    }

    private void InitView() {
        rl_listloading = (RelativeLayout)findViewById(R.id.rl_listloading );
        rl_listloading.setVisibility(View.GONE);
        gv_view = (GridView)findViewById(R.id.gv_view);

        relative_subbg = (RelativeLayout)findViewById(R.id.relative_subbg);
        btn_login = (Button)findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void MyResume(Context c) {
        super.MyResume(c);
    }

    @Override
    public void MyPause(Context c) {
        super.MyPause(c);
    }

    //加载listdapter
    private void InitAdapter() {
        // The first call creates the adapter, which also registers itself as the grid's scroll
        // listener; later calls only ask the grid to redraw from the current shared list.
        if (gv_view != null) {
            if (listdapter == null) {
                listdapter = new SubActivity.ListAdpart();
                gv_view.setAdapter(listdapter);
            } else {
                listdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        InitAdapter();//加载GridView
        super.onResume();
    }

    @Override
    public void KInit() {
        // Starts from page 0, so the first request asks for offset 0.
        request_num = 0;
        InitView();
        InitData();

        //刷新界面
        EventManage.GetInstance().SetSubEvent(new SubLoadData() {
            // Index 1 reuses the current request_num, so it fetches the latest requested page
            // again rather than starting over.
            @Override
            public void OnSubLoadData(int index) {
                //index 1时从网络加载数据，2时只从缓存中抽取
                if(index == 1)InitData();
                else if(index == 2)InitAdapter();
            }
        });

        //退出登陆
        EventExitLogin();

        super.KInit();
    }

    /**
     * When offline, nothing is requested and no flag changes.
     */
    private void InitData() {
        //联网
        if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
            //打开显示加载中界面
            m_bIsLoading = true;
            m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME); // 显示中，快时没效果

            String url = "";

            if (!m_bIsFirstLoading) {
                String.valueOf(PicBagShowListManage.GetInstance().GetPicListData(m_sType).PicBagListSize());
            }

            // Example: with request_num 2 the offset argument is 40; the type's idx and the
            // current user's ID go along with it.
            url = ReqHttpData.GetInstance().ReqMainData(mContext, String.valueOf(m_sType.idx), UserCenter.GetInstance(mContext).GetUserData().GetID(), Integer.valueOf(20 * request_num), "1");
            KInitData(url, 1);

        }
    }

    @Override
    public void KSetGetData(String data) {
        // On I/O or server error the page index is stepped back, the loading bar is hidden and
        // m_bIsLoading is cleared so that scrolling can request the page again.
        if (data.equals(KHttp.IOERR) || data.equals(KHttp.SEVERERR)) {
            // Stepping back makes the retry in onScroll increment to the same page: a failed page
            // 2 drops to 1, and the next trigger asks for 2 again. The index is never taken below
            // zero.
            if (request_num > 0) request_num -= 1;
            m_bIsLoadErr = true;
            m_bIsLoading = false;
            // Removing a pending ShowLoadIngR first keeps it from showing the bar after this hide
            // has run.
            m_oLoadHandler.removeCallbacks(ShowLoadIngR);
            m_oLoadHandler.post(HideLoadIngR);
        } else {
            if(m_bIsFirstLoading){
                m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(data, m_sType);
                m_bIsFirstLoading = false;
            }else {
                m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(data, m_sType);
            }
            m_bIsLoading = false;
            super.KSetGetData(data);
        }
    }

    @Override
    public void KGetDataCallBack() {
        super.KGetDataCallBack();
        SetViewOther();
        InitAdapter();
        // The 800 ms delay leaves the loading bar visible briefly after the grid refreshes.
        m_oLoadHandler.postDelayed(HideLoadIngR, 800);
    }


    Runnable ShowLoadIngR = new Runnable() {
        public void run() {
            if (rl_listloading != null) {
                TextView tv_loadtext = (TextView)rl_listloading.findViewById(R.id.tv_textloading);
                tv_loadtext.setText(getResources().getString(R.string.adding));
                rl_listloading.setVisibility(View.VISIBLE);
            }
        }
    };

    Runnable HideLoadIngR = new Runnable() {
        public void run() {
            if (rl_listloading != null) {
                rl_listloading.setVisibility(View.GONE);
            }
        }
    };

    //列表事件
    public class ListAdpart extends BaseAdapter implements GridView.OnScrollListener {
        private int imgWH = 0;

        public ListAdpart() {
            gv_view.setOnScrollListener(this);
            // Cells are square and half the screen width; for example, a screen 1080 px wide gives
            // 540 × 540.
            imgWH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) / 2f);
        }

        @Override
        public int getCount() {
            // The count comes from the shared list for m_sType, so anything that changes that list
            // shows up on the next notifyDataSetChanged.
            return PicBagShowListManage.GetInstance().GetPicListData(m_sType).PicBagListSize();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder = null;
            final  PicBagData data = PicBagShowListManage.GetInstance().GetPicListData(m_sType).GetPicDataForItemPos(position);


            if (v == null) {
                //想来在此创建一个LayoutInflater，把一个item布局xml文件转成View对象
                v = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                holder = new ViewHolder();
                v.setTag(holder);
            }else{
                //整个View不为空，调用现有的holder显示
                holder = (SubActivity.ListAdpart.ViewHolder)v.getTag();
            }

            // The views are looked up and sized on every bind, for new and recycled rows alike, so
            // the holder is refilled each time.
            holder.iv_img = (ImageView)v.findViewById(R.id.iv_img);
            PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);
            holder.tv_name = (TextView)v.findViewById(R.id.tv_name);
            holder.tv_name.setText(data.GetName());

            // OnComplete sets the bitmap only when both the view and the bitmap are non-null; the
            // other callbacks do nothing.
            PhoneAttribute.GetInstance().disPlayImage(mContext, data.GetPicUrl(), holder.iv_img,
                    PhoneAttribute.GetInstance().GetListFile(), R.drawable.appicon_pg, new KImgMemoryTools.BitMapProssesListener() {

                        @Override
                        public void OnStart() {
                        }

                        @Override
                        public void OnProsses(int maxlength, int currentprogress) {

                        }

                        @Override
                        public void OnErr() {

                        }

                        @Override
                        public void OnComplete(ImageView iv_bitmap, Bitmap mbitmap, TextView iv_isbrowser) {
                            if (iv_bitmap != null) {
                                if (mbitmap != null) {
                                    iv_bitmap.setImageBitmap(mbitmap);
                                }
                            }
                        }
                    });

            // Storing the bound bag in the holder lets the click listener read it from the view's
            // tag, so a recycled row opens the bag it currently shows.
            holder.ndata = data;

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubActivity.ListAdpart.ViewHolder vh = (ViewHolder)v.getTag();
                    //打开详情界面
                    Intent browserWeb = new Intent(mContext,ImgListActivity.class);
                    browserWeb.putExtra("picbagid", vh.ndata.GetID());
                    browserWeb.putExtra("picbagtype", m_sType);
                    startActivity(browserWeb);
                }
            });
            return v;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            m_bIsLoadErr = false;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last visible position comes within 5 of the end: with 20 items,
            // showing positions 0 to 15 gives 0 + 16 ≥ 15.
            if (!m_bIsLoading && !m_bIsLoadErr && firstVisibleItem + visibleItemCount >= getCount() - 5)  // 设置判断末尾的数据项，可酿与getcount产生差，影响提前加载
            {
                // With pages left and a connection, the page index is raised only after the
                // network check, so an offline scroll does not skip a page.
                if (m_nAllPageNum != 0 && !m_bIsLoadingOver) {
                    if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
                        request_num += 1;
                        InitData();
                    }
                } else if (!m_bIsLoadingOver) {
                    // m_nAllPageNum is zero here, so the finished message is shown once and paging
                    // stops for good.
                    m_bIsLoadingOver = true;
                    m_oLoadHandler.post(ShowLoadIngOverR);
                }
            }
        }

        Runnable ShowLoadIngOverR = new Runnable() {
            public void run() {
                if (rl_listloading != null) {
                    TextView tv_loadtext = (TextView)rl_listloading.findViewById(R.id.tv_textloading);
                    tv_loadtext.setText(getResources().getString(R.string.load_finished));
                    rl_listloading.setVisibility(View.VISIBLE);
                    // The finished message hides itself after 5 seconds, using this adapter's own
                    // HideLoadIngR.
                    m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
                }
            }
        };

        Runnable HideLoadIngR = new Runnable() {
            public void run() {
                if (rl_listloading != null) {
                    rl_listloading.setVisibility(View.GONE);
                }
            }
        };

        class ViewHolder {
            ImageView iv_img; //1
            TextView tv_name; //2
            PicBagData ndata;
        }

    }

    //未登录时显示登录提示界面
    private void SetViewOther(){
        // Shows the login overlay over the grid for a signed-out user and hides it otherwise; it
        // is called after each load and on logout.
        if(!UserCenter.GetInstance(mContext).GetUserData().IsLoGin()){
            relative_subbg.setVisibility(View.VISIBLE);
        }else{
            relative_subbg.setVisibility(View.GONE);
        }
    }

    /**
     * After logout the overlay is re-evaluated and the grid is redrawn from the shared list.
     */
    private void EventExitLogin(){
        //退出登陆后所有的界面都改变布局
        EventManage.GetInstance().SetExitLoginEvent(new ExitLogin() {
            @Override
            public void OnExitLogin() {
                SetViewOther();
                InitAdapter();
            }
        });


    }

    //重写系统返回按钮
    @Override
    public void onBackPressed() {
        // Back is routed to the base class's showExitGameAlert rather than the default finish.
        showExitGameAlert();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_login:
                Intent login = new Intent(mContext, UserLoginActivity.class);
                startActivity(login);
                break;
        }
    }

}
