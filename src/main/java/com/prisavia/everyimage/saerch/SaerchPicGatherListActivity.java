/*
 * Lists the picture groups found for the title in the "titletxt" extra and loads further pages as
 * the user scrolls. InitData requests page request_num, KSetGetData parses the reply into the
 * shared SAERCH group store, and KGetDataCallBack binds or refreshes the grid adapter, which reads
 * that store directly. The adapter is also the scroll listener: near the end of the loaded items
 * it raises request_num and calls InitData again, guarded by the loading, error and finished
 * flags. A footer shows loading and end-of-list text through runnables on one Handler, and tapping
 * a cell opens ImgListActivity for that group.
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
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.mainui.ImgListActivity;
import com.prisavia.everyimage.manage.BasePicGroup;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

//关键图片集列表
public class SaerchPicGatherListActivity extends MyActivity implements View.OnClickListener {
    private Context mContext=this;
    private GridView gv_view=null;
    private RelativeLayout rl_listloading=null;
    /**
     * Set by InitData and cleared when a reply arrives, so onScroll starts no second request while
     * a page is in flight.
     */
    private Boolean m_bIsLoading=false;//是否在加载中
    private Boolean m_bIsLoadErr=false;//a failed page waits for the user's next scroll
    /**
     * Holds the number the reply parser returns for the latest page; a value of 0 makes the next
     * near-end scroll mark the list finished instead of requesting more.
     */
    private int m_nAllPageNum=0;//总件数有多少
    /**
     * Zero-based page index sent with each request; raised before each further page and stepped
     * back when that page fails.
     */
    private int request_num=0;
    private ListAdpart listdapter=null;
    /**
     * Once true, no further page is requested for the life of this screen.
     */
    private Boolean m_bIsLoadingOver=false;//是否已在最后一页了
    /**
     * Created with the activity, so the footer runnables it posts run on the main thread.
     */
    private Handler m_oLoadHandler=new Handler();
    private final int LOADINGDELYTIME=0;//延迟时间


    //数据定义
    private int m_nFirstPageNum=0;
    private RelativeLayout relative_back=null;
    private TextView tv_titlename=null;
    private String m_sTitleTxt="";
    @Override
    protected void KCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picgather);
        //得到传过来的数据
        m_sTitleTxt=getIntent().getStringExtra("titletxt");
        super.KCreate(savedInstanceState, 2);
    }

    /**
     * The grid's data lives in the shared manager under the SAERCH key, so the adapter and the
     * reply parser work on the same list.
     */
    public BasePicGroup GetPicBagGroup() {
        return PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.SAERCH);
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
        // Restarts paging from page 0 each time the screen initialises.
        request_num=0;
        InitView();
        InitData();
        super.KInit();
    }
    private void InitView(){


        tv_titlename=(TextView) this.findViewById(R.id.tv_titlename);
        tv_titlename.setText(m_sTitleTxt);

        relative_back=(RelativeLayout) this.findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        rl_listloading=(RelativeLayout) this.findViewById(R.id.rl_listloading);
        rl_listloading.setVisibility(View.GONE);

        gv_view=(GridView) this.findViewById(R.id.gv_view);
    }

    /**
     * The first call creates the adapter, which also registers itself as the grid's scroll
     * listener; later calls only redraw with the grown list.
     */
    private void InitAdapter() {
        if(listdapter==null){
            listdapter = new ListAdpart();
            gv_view.setAdapter(listdapter);
        }else{
            listdapter.notifyDataSetChanged();
        }
    }
    private void InitData(){
        // Without a connection nothing is sent and m_bIsLoading stays false, so a later scroll can
        // try again.
        if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext)){
            m_bIsLoading=true;
            // The adding text is posted with zero delay, so it shows on the next main-thread pass.
            m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
            String reqhttp=ReqHttpData.GetInstance().ReqSearchListData(mContext,m_sTitleTxt,String.valueOf(request_num));
            KInitData(reqhttp, 1);
        }
    }

    @Override
    public void KSetGetData(String httpcallback) {
        // On an IO or server error the response is dropped, the list stays as it is, and the same
        // page is requested again on the next scroll.
        if(httpcallback.equals(KHttp.IOERR)||httpcallback.equals(KHttp.SEVERERR)){
            // Example: a failure on page 3 leaves request_num at 2, and the next scroll raises it
            // back to 3; page 0 stays at 0.
            if(request_num>0){
                request_num--;
            }
            m_bIsLoadErr=true;
            m_bIsLoading=false;
            m_oLoadHandler.post(HideLoadIngR);
            return;
        }
        //解析网络连接返回的数据
        m_nAllPageNum=Integer.valueOf(CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(httpcallback,ShowPicBagListData.SAERCH));
        // Taken after parsing, so it counts the groups this reply just added.
        m_nFirstPageNum=GetPicBagGroup().PicBagListSize();
        m_bIsLoading=false;
        super.KSetGetData(httpcallback);
    }

    @Override
    public void KGetDataCallBack() {
        super.KGetDataCallBack();
        // Builds the adapter after the first page and only refreshes it after later ones; the
        // footer is then hidden 800 ms later.
        InitAdapter();
        m_oLoadHandler.postDelayed(HideLoadIngR, 800);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.relative_back:
            this.finish();
            break;
        }
    }

    /**
     * Counts and items come straight from the shared SAERCH group list, so notifyDataSetChanged is
     * enough once a page has been parsed.
     */
    public class ListAdpart extends BaseAdapter implements AbsListView.OnScrollListener {
        private int imgWH=0;
        public ListAdpart() {
            gv_view.setOnScrollListener(this);
            // Cells are square and half the screen width, e.g. 360 px on a 720 px wide screen.
            imgWH=PhoneAttribute.GetInstance().GetScWidth(mContext)/2;
        }

        @Override
        public int getCount() {
            return GetPicBagGroup().PicBagListSize();
        }
        @Override
        public Object getItem(int position) {
            // Returns the position itself; getView fetches the group from the store.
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
            // Fetched before binding so a recycled cell gets the group at its new position.
            PicBagData data=GetPicBagGroup().GetPicDataForItemPos(pos);

            if (convertView == null) {
                view=LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                holder=new ViewHolder();
                view.setTag(holder);
            }else{
                view=convertView;
                holder=(ViewHolder) view.getTag();
            }
            // Stored on the holder so the click handler opens the group the cell shows now, not
            // the one it showed before recycling.
            holder.data=data;

            // Views are looked up again on every bind rather than cached when the holder is
            // created.
            holder.iv_img=(ImageView)view.findViewById(R.id.iv_img);
            PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);

            holder.tv_name=(TextView)view.findViewById(R.id.tv_name);
            holder.tv_name.setText(data.GetName());

            PhoneAttribute.GetInstance().disPlayImage(mContext, data.GetPicUrl(), holder.iv_img, PhoneAttribute.GetInstance().GetListFile(), R.drawable.appicon_pg, new KImgMemoryTools.BitMapProssesListener() {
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
                    // The bitmap is applied only when both the view and the bitmap are non-null.
                    if(view!=null&&bitmap!=null)
                        view.setImageBitmap(bitmap);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder comes from the clicked view's tag, so the group opened is the one
                    // bound last to that cell.
                    ViewHolder vh=(ViewHolder) v.getTag();
                    Intent intent=new Intent(mContext,ImgListActivity.class);
                    intent.putExtra("picbagid", vh.data.GetID());
                    intent.putExtra("picbagtype", ShowPicBagListData.SAERCH);
                    startActivity(intent);
                }
            });
            return view;
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

            // Loads more once the last visible cell is within 5 of the loaded total. Example: 20
            // loaded, first visible 10 and 6 visible gives 16 >= 15, so page request_num+1 is
            // requested.
            if(!m_bIsLoading&&!m_bIsLoadErr&&(firstVisibleItem+visibleItemCount >= m_nFirstPageNum-5)){
                // A non-zero count from the last reply means more may follow; otherwise the list
                // is marked finished once and the end text is shown.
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
            // Clearing the flag on every scroll-state change is what lets the next onScroll retry
            // a failed page.
            m_bIsLoadErr=false;
        }
        /**
         * Shows the finished text and hides it after 5 seconds through the adapter's own
         * HideLoadIngR.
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
            PicBagData data;
        }
    }
    /**
     * Posted by InitData to show the adding text while a page loads.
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
