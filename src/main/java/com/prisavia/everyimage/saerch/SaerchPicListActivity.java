/*
 * Shows the pictures found for the title in the "titletxt" extra as a grid, loading more as the
 * user scrolls or when an event asks for it. KCreate empties the shared SAERCHPIC list, InitData
 * requests offset request_num*20, KSetGetData parses the reply into that list, and
 * KGetDataCallBack raises the new-data event for id "-1", shows the empty tip if needed and
 * refreshes the grid. The adapter reads the same list and is the scroll listener, sharing the
 * loading, error and finished flags with the event handler. Tapping a cell opens one of three
 * viewers, picked by a stored setting.
 */
package com.prisavia.everyimage.saerch;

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

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.PicItemData;
import com.prisavia.everyimage.data.PicListData;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.mainui.BrowseModeContextActivity;
import com.prisavia.everyimage.mainui.ChoresContentActivity;
import com.prisavia.everyimage.manage.PicShowListManage;
import com.prisavia.everyimage.other.SaerchPicSeeImgModelActivity;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.LoadNewDataList;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

public class SaerchPicListActivity extends MyActivity implements View.OnClickListener {
    private Context mContext=this;
    private GridView gv_view=null;
    private RelativeLayout rl_listloading=null;
    /**
     * Guards both onScroll and OnLoadNewDataList against starting a second request while one is in
     * flight.
     */
    private Boolean m_bIsLoading=false;//是否在加载中
    private Boolean m_bIsLoadErr=false;//a failed page waits for the user's next scroll
    /**
     * Value returned by the reply parser; 0 makes the next load attempt mark the list finished
     * instead of fetching.
     */
    private int m_nAllPageNum=0;//总件数有多少
    /**
     * Page counter; each request sends request_num*20 as the offset.
     */
    private int request_num=0;
    private ListAdpart listdapter=null;
    /**
     * Once true, no further page is requested for the life of this screen.
     */
    private Boolean m_bIsLoadingOver=false;//是否已在最后一页了
    private Handler m_oLoadHandler=new Handler();
    private final int LOADINGDELYTIME=0;//延迟时间


    private String m_sTitleTxt="";
    /**
     * Tip shown when a completed load leaves the list empty.
     */
    private TextView tv_tips=null;

    @Override
    protected void KCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_saerch_pic);
        // Empties the shared list before anything loads, so pictures from an earlier search are
        // not shown.
        PicShowListManage.GetInstance().GetPicListData(ShowListType.SAERCHPIC).Clean();
        //得到传过来的数据
        m_sTitleTxt=getIntent().getStringExtra("titletxt");
        super.KCreate(savedInstanceState, 3);
    }

    /**
     * The shared store keeps this list under SAERCHPIC; the viewer screens opened from here
     * receive that same key as pictype.
     */
    public PicListData GetPicListData() {
        return PicShowListManage.GetInstance().GetPicListData(ShowListType.SAERCHPIC);
    }
    @Override
    public void MyResume(Context c) {
        super.MyResume(c);
    }
    @Override
    public void MyPause(Context c) {
        super.MyPause(c);
    }
    @Override
    public void KInit() {
        InitView();
        InitData();
        InitEvent();
        super.KInit();
    }
    private void InitView(){

        rl_listloading=(RelativeLayout) this.findViewById(R.id.rl_listloading);
        rl_listloading.setVisibility(View.GONE);

        gv_view=(GridView) this.findViewById(R.id.gv_view);
        tv_tips=(TextView) findViewById(R.id.tv_tips);
    }

    private void InitAdapter() {
        if(listdapter==null){
            listdapter = new ListAdpart();
            gv_view.setAdapter(listdapter);
        }else{
            listdapter.notifyDataSetChanged();
        }
    }

    private void InitData(){
        if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext)){
            m_bIsLoading=true;
            m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
            // The offset grows by 20 per page: request_num 0, 1 and 2 send 0, 20 and 40.
            String strurl=ReqHttpData.GetInstance().SearchPicData(mContext, m_sTitleTxt, String.valueOf(request_num*20));
            KInitData(strurl,1);
        }
    }


    //添加一些自定义监听
    public void InitEvent() {
        //加完新数据后调用
        EventManage.GetInstance().SetLoadNewDataListEvent(new LoadNewDataList() {
            // Id "-1" marks events for this search list; both callbacks ignore any other id.
            @Override
            public void OnLoadNewDataListOK(String picbagid) {
                if(picbagid.equals("-1"))
                    InitAdapter();
            }
            //通知请求新数据的
            @Override
            public void OnLoadNewDataList(String picbagid) {
                if(picbagid.equals("-1")){
                    // Needs the adapter, whose ShowLoadIngOverR is posted below, and no request
                    // already running; from there the steps match onScroll.
                    if(listdapter!=null&&!m_bIsLoading){
                        if(m_nAllPageNum!=0&&!m_bIsLoadingOver){
                            if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext)){
                                request_num++;
                                InitData();
                            }
                        }else{
                            if(!m_bIsLoadingOver){
                                m_bIsLoadingOver=true;
                                m_oLoadHandler.post(listdapter.ShowLoadIngOverR);
                            }

                        }
                    }
                }
            }
        });
    }
    @SuppressWarnings("deprecation")
    private void SetReadingStyle(int pos){
        // The stored full-screen setting picks the viewer: an empty value opens
        // SaerchPicSeeImgModelActivity, "1" opens BrowseModeContextActivity, and any other value
        // opens ChoresContentActivity.
        String sDate=KFileTools.GetInstance().ReadTxtForFile(PhoneAttribute.GetInstance().GetSetUpFile(), PhoneAttribute.GetInstance().GetIsFullScreenTxt());
        Intent intent=null;
        if(sDate.equals("")){
            intent=new Intent(mContext,SaerchPicSeeImgModelActivity.class);
        }else if(sDate.equals("1")){
            intent=new Intent(mContext,BrowseModeContextActivity.class);
        }else{
            intent=new Intent(mContext,ChoresContentActivity.class);
        }
        // Each viewer gets the tapped position and the SAERCHPIC key, so it reads the same shared
        // list this grid shows.
        intent.putExtra("pos", pos);
        intent.putExtra("type", "1");
        intent.putExtra("pictype", ShowListType.SAERCHPIC);
        startActivity(intent);
    }
    
    @Override
    public void KSetGetData(String httpcallback) {
        // On an IO or server error nothing is parsed, and the page index steps back but not below
        // 0, so the retry sends the same offset. For example, request_num 3 falls to 2, and the
        // next attempt raises it to 3 and sends 60 again.
        if(httpcallback.equals(KHttp.IOERR)||httpcallback.equals(KHttp.SEVERERR)){
            if(request_num>0){
                request_num--;
            }
            m_bIsLoadErr=true;
            m_bIsLoading=false;
            m_oLoadHandler.post(HideLoadIngR);
            return;
        }
        //解析网络连接返回的数据
        m_nAllPageNum=CBackHttpData.GetInstance().AnalyticalSaerchPicListCallBack(httpcallback,GetPicListData(),true);
        // Cleared only after parsing, so no new request can start while the list is being filled.
        m_bIsLoading=false;
        super.KSetGetData(httpcallback);
    }
    @Override
    public void KGetDataCallBack() {
        super.KGetDataCallBack();
        // Announces new data for id "-1" through the event manager, the id this screen's listener
        // responds to.
        EventManage.GetInstance().GetLoadNewDataListOKEvent("-1");
        // Runs before the adapter refresh, so the tip reflects the list as it stands after this
        // reply.
        NoData();
        InitAdapter();
        m_oLoadHandler.postDelayed(HideLoadIngR, 800);
    }
    private void NoData() {
        if(GetPicListData().DataListSize()==0){
            tv_tips.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    public class ListAdpart extends BaseAdapter implements AbsListView.OnScrollListener {
        private int imgWH=0;
        public ListAdpart() {
            gv_view.setOnScrollListener(this);
            // Cells are square and half the screen width, e.g. 540 px on a 1080 px wide screen.
            imgWH=PhoneAttribute.GetInstance().GetScWidth(mContext)/2;
        }

        @Override
        public int getCount() {
            return GetPicListData().DataListSize();
        }
        @Override
        public Object getItem(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View view=null;
            ViewHolder holder=null;
            // Read before binding so a recycled cell shows the picture at its new position.
            PicItemData data=GetPicListData().DataForItemPos(pos);

            if (convertView == null) {
                view=LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                holder=new ViewHolder();
                view.setTag(holder);
            }else{
                view=convertView;
                holder=(ViewHolder) view.getTag();
            }
            // Stored so the click handler opens the viewer at the position this cell shows now.
            holder.pos=pos;

            holder.iv_img=(ImageView)view.findViewById(R.id.iv_img);
            PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);

            holder.tv_name=(TextView)view.findViewById(R.id.tv_name);
            // Pictures get no caption, so the name view from the shared item layout is hidden.
            holder.tv_name.setVisibility(View.GONE);


            // Loads the picture from GetSPicUrl into the cell, with appicon_pg passed as the
            // default image.
            PhoneAttribute.GetInstance().disPlayImage(mContext, data.GetSPicUrl(), holder.iv_img, PhoneAttribute.GetInstance().GetListFile(), R.drawable.appicon_pg, new KImgMemoryTools.BitMapProssesListener() {
                @Override
                public void OnStart() {

                }
                @Override
                public void OnProsses(int arg0, int arg1) {

                }
                @Override
                public void OnErr() {

                }
                @Override
                public void OnComplete(ImageView view, Bitmap bitmap, TextView arg2) {
                    // A bitmap is applied only when both it and the view are non-null.
                    if(view!=null&&bitmap!=null)
                        view.setImageBitmap(bitmap);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder vh=(ViewHolder) v.getTag();
                    // Opens the viewer chosen by SetReadingStyle at the tapped position.
                    SetReadingStyle(vh.pos);
                }
            });
            return view;
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

            // The threshold is getCount()-5 on the shared list. With 40 loaded, first visible 30
            // plus 6 visible gives 36 >= 35, which triggers the request at offset 40.
            if(!m_bIsLoading&&!m_bIsLoadErr&&(firstVisibleItem+visibleItemCount >= getCount()-5)){
                // A zero count from the last reply ends paging: the finished flag is set once and
                // the end text is shown.
                if(m_nAllPageNum!=0&&!m_bIsLoadingOver){
                    if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext)){
                        request_num++;
                        InitData();
                    }
                }else{
                    if(!m_bIsLoadingOver){
                        m_bIsLoadingOver=true;
                        m_oLoadHandler.post(ShowLoadIngOverR);
                    }
                }
            }
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Clears the error flag on each scroll-state change, so a failed page is retried on
            // the user's next scroll.
            m_bIsLoadErr=false;
        }
        /**
         * Also posted by OnLoadNewDataList; shows the finished text and hides it 5 seconds later
         * through the adapter's own HideLoadIngR.
         */
        Runnable ShowLoadIngOverR=new Runnable(){
            @Override
            public void run() {
                if(rl_listloading!=null){
                    TextView tv_textloading=(TextView) rl_listloading.findViewById(R.id.tv_textloading);
                    tv_textloading.setText(getResources().getString(R.string.load_finished));
                    rl_listloading.setVisibility(View.VISIBLE);
                    m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
                }
            }};
        Runnable HideLoadIngR=new Runnable(){
            @Override
            public void run() {
                if(rl_listloading!=null){
                    rl_listloading.setVisibility(View.GONE);
                }
            }};
        class ViewHolder{
            ImageView iv_img;
            TextView tv_name;
            int pos;
        }
    }
    /**
     * Shows the adding text while a page request is in flight.
     */
    Runnable ShowLoadIngR=new Runnable(){
        @Override
        public void run() {
            if(rl_listloading!=null){
                TextView tv_textloading=(TextView) rl_listloading.findViewById(R.id.tv_textloading);
                tv_textloading.setText(getResources().getString(R.string.adding));
                rl_listloading.setVisibility(View.VISIBLE);
            }
        }};

    /**
     * Hides the footer right after a failed reply and 800 ms after a successful one.
     */
    Runnable HideLoadIngR=new Runnable(){
        @Override
        public void run() {
            if(rl_listloading!=null){
                rl_listloading.setVisibility(View.GONE);
            }
        }};
}
