/*
 * Shows one album category as a grid of image cells that loads more pages as the user scrolls.
 * KCreate reads the user id and category from the intent. KInit clears the shared list for that
 * category and sends the first request through InitData. KSetGetData parses each reply into
 * PicBagShowListManage, and KGetDataCallBack then builds or refreshes the ListAdpart adapter,
 * which reads every cell straight from that shared list. The flags m_bIsLoading, m_bIsLoadErr and
 * m_bIsLoadingOver keep onScroll from starting a second request while one runs, after a failure,
 * or after the last page.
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
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

/**
 *《 图集首页  》 
 *
 */
public class PicBagActivity extends MyActivity implements View.OnClickListener{
	
	
	private Context mContext = this;
	
	//视图 
	private GridView gv_view = null;
	
	private RelativeLayout rl_listloading = null;
	
	private Boolean m_bIsLoading = false; //当前后台是否正在进行请求
	private Boolean m_bIsLoadErr = false; // a failed page waits for the user's next scroll
	
	/**
	 * Value returned by the reply parser; onScroll treats 0 as "no more pages" and shows the
	 * finished message instead of requesting again.
	 */
	private int m_nAllPageNum = 0; //总数组
	/**
	 * Page counter turned into a start offset of request_num*20, so request_num 2 asks from item
	 * 40.
	 */
	private int request_num = 0; //请求次数
	
	private ListAdpart listdapter = null;

	private Boolean m_bIsLoadingOver = false; //是否向下滑动已到底
	/**
	 * Created with the activity, so its posts run on that thread's looper; all loading-bar show
	 * and hide steps go through it.
	 */
	private Handler m_oLoadHandler = new Handler();
	/**
	 * A zero delay means postDelayed only queues ShowLoadIngR behind work already on the looper.
	 */
	private final int LOADINGDELYTIME = 0;
	
	private ShowPicBagListData m_oShowPicBagType; //图集类型
	
	
	/**
	 * Size of the shared list after the latest parse; onScroll measures the end of the list
	 * against this, not against totalItemCount.
	 */
	private int m_nFirstPageNum = 0; //目前页面的总数
	
	private String m_sUserID = "";
	
	//显示加载中
	Runnable ShowLoadIngR = new Runnable() {
		
		@Override
		public void run() {
			if(rl_listloading != null)
			{
				// The text is set on every show because ShowLoadIngOverR writes the finished
				// message into the same TextView.
				TextView tv_textloading = (TextView) rl_listloading.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(R.string.adding));
				rl_listloading.setVisibility(View.VISIBLE);
			}
		}
	};
	
	//隐藏加载中
	Runnable HideLoadIngR = new Runnable() {
		
		@Override
		public void run() {
			if(rl_listloading != null)
			{
				rl_listloading.setVisibility(View.GONE);
			}
		}
	};
	
	public PicBagActivity() {
		super();
	}



	/**
	 * Extras are read before super.KCreate so m_sUserID and m_oShowPicBagType are already set for
	 * whatever that call starts.
	 */
	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_picgather);
		
		Intent intent = getIntent();
		m_sUserID = intent.getStringExtra("uid");
		m_oShowPicBagType = (ShowPicBagListData) intent.getSerializableExtra("picbagtype");
		super.KCreate(savedInstanceState, 2);
	}
	
	
	
	
	 @Override
	public void MyResume(Context context) {
		 super.MyResume(context);
	}
	
	

	 @Override
	public void MyPause(Context context) {
		 super.MyPause(context);
	}

	 private RelativeLayout relative_back=null;
	 private TextView tv_titlename = null;
	 private void InitView()
	 {
		 tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		 tv_titlename.setText("");
		 
		 relative_back = (RelativeLayout) findViewById(R.id.relative_back);
		 relative_back.setOnClickListener(this);
		 
		 rl_listloading = (RelativeLayout)findViewById(R.id.rl_listloading);
		 rl_listloading.setVisibility(View.GONE);
		
		 //初始化组件
		 gv_view = (GridView)findViewById(R.id.gv_view);
	 }

	 
	/**
	 * The first reply creates the adapter, whose constructor also registers the scroll listener;
	 * later replies only notify it, so the grid keeps the same adapter.
	 */
	private void InitAdapter()
	{
		if(listdapter == null)
		{
			listdapter = new ListAdpart();
			gv_view.setAdapter(listdapter);
		}
		else
		{
			listdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Views are found before InitData posts the loading bar. The category's shared list is emptied
	 * so that the counts start from zero and cells from an earlier visit do not reappear.
	 */
	public void KInit() {
		request_num = 0;
		InitView();
		
		//把之前的图集清除掉
		PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType).Clear();
		
		super.KInit();
		InitData();
	}
	
	
	private void InitData(){
		
		if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
			m_bIsLoading = true;
			m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
			// Offset is request_num*20: the first call sends 0 and the third page sends 40.
			String reqhttp = ReqHttpData.GetInstance().ReqMainData(mContext, String.valueOf(m_oShowPicBagType.idx), m_sUserID, request_num*20,"1");
			KInitData(reqhttp, 1); //开启后台线程 1
		}
	}
	
	/**
	 * 当后台请求完成时，回调函数
	 * @param httpcallback
	 */
	@Override
	public void KSetGetData(String httpcallback) {
		// On an I/O or server error nothing is parsed and super is not called. m_bIsLoading is
		// cleared and the counter stepped back, so onScroll can ask for the same page again.
		if(httpcallback.equals(KHttp.IOERR) || httpcallback.equals(KHttp.SEVERERR))
		{
			// Undoes the increment made by onScroll so the same offset is asked again; the guard
			// keeps the first page at 0.
			if(request_num > 0) request_num--;
			m_bIsLoadErr = true;
			m_bIsLoading = false;
			m_oLoadHandler.post(HideLoadIngR);
		}
		else
		{
			m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(httpcallback,m_oShowPicBagType);
			// Taken after parsing so it counts the items just appended.
			m_nFirstPageNum = PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType).PicBagListSize();
			
			m_bIsLoading = false;
			super.KSetGetData(httpcallback);
		}
	}
	
	/**
	 * 后台线程拿到数据，刷新UI
	 */
	
	@Override
	public void KGetDataCallBack() {
		super.KGetDataCallBack();
		InitAdapter();
		
		// The bar stays up 800 ms after the grid refresh before it is hidden.
		m_oLoadHandler.postDelayed(HideLoadIngR, 800L);
	}

	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	
	/**
	 * 数据适配器
	 */
	
	@SuppressWarnings("unused")
	public class ListAdpart extends BaseAdapter implements AbsListView.OnScrollListener {

		class ViewHolder {
			PicBagData ndata = null;
			ImageView iv_img = null;
			TextView tv_name = null;
		}
		
		private int imgWH = 0;
		
		public ListAdpart() {
			// Paging can only start after the first reply, because the listener is attached here
			// when InitAdapter first builds the adapter.
			gv_view.setOnScrollListener(this);
			// Cells are square at half the screen width, e.g. 1080 px gives 540.
			imgWH = (int)(PhoneAttribute.GetInstance().GetScWidth(mContext)/(float)2);
		}

		@Override
		public int getCount() {
			return PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType).PicBagListSize();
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
			PicBagData data = PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType).GetPicDataForItemPos(position);

			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_img, null);
				holder = new ViewHolder();
				// The holder rides on the view's tag so a recycled cell can reuse it.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);
			
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_name.setText(data.GetName());
			
			PhoneAttribute.GetInstance().disPlayImage(mContext, data.GetPicUrl(), holder.iv_img, PhoneAttribute.GetInstance().GetListFile(),R.drawable.appicon_pg, new KImgMemoryTools.BitMapProssesListener() {
				
				@Override
				public void OnStart() {
					
				}
				
				@Override
				public void OnProsses(int totalsize, int nowsize) {
					
				}
				
				@Override
				public void OnErr() {
				}
				
				@Override
				public void OnComplete(ImageView iv, Bitmap bitmap, TextView fv) {
					if(iv != null)
					{
						if(bitmap != null)
						{
							iv.setImageBitmap(bitmap);
						}
					}
				}
			});
			
			// ndata is rewritten on every bind, so a click on a recycled cell opens the album it
			// shows now, passing its id and this category to ImgListActivity.
			holder.ndata = data;
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ViewHolder vh = (ViewHolder) v.getTag();
					Intent intent = new Intent(mContext, ImgListActivity.class);
					intent.putExtra("picbagid", vh.ndata.GetID());
					intent.putExtra("picbagtype", m_oShowPicBagType);
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * With m_nFirstPageNum 20, a request starts once firstVisibleItem + visibleItemCount
		 * reaches 15. The counter only advances when the network is up, so it never runs ahead of
		 * a request actually sent.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			//接近当前列表末尾时加载下一页
			if (!m_bIsLoading && !m_bIsLoadErr
					&& 
					(firstVisibleItem + visibleItemCount >= (m_nFirstPageNum-5)) 
				) {
				if(m_nAllPageNum != 0 && !m_bIsLoadingOver)
				{
					if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
						request_num++;
						InitData();
					}
				}
				else if(!m_bIsLoadingOver)
				{
					m_bIsLoadingOver = true; //底部结束
					m_oLoadHandler.post(ShowLoadIngOverR);
				}
				
			}
		}

		Runnable ShowLoadIngOverR = new Runnable() {
			
			@Override
			public void run() {
				if(rl_listloading != null)
				{
					//显示加载完成
					TextView tv_textloading = (TextView) rl_listloading.findViewById(R.id.tv_textloading);
					tv_textloading.setText(getResources().getString(R.string.load_finished));
					rl_listloading.setVisibility(View.VISIBLE);
					
					// Uses the adapter's own HideLoadIngR to take the finished message down after
					// 5 s.
					m_oLoadHandler.postDelayed(HideLoadIngR,5000);
				}
				
			}
		};
		
		Runnable HideLoadIngR = new Runnable() {
			
			@Override
			public void run() {
				if(rl_listloading != null)
				{
					rl_listloading.setVisibility(View.GONE);
				}
				
			}
		};
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any change of scroll state clears the error flag, so the next onScroll may retry the
			// failed page.
			m_bIsLoadErr = false;
		}
	}
	
	
}
