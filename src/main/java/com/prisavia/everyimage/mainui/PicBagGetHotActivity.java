/*
 * Shows a grid of users for one album id and loads more entries as the user scrolls. KCreate
 * stores the album id from the intent and empties PicBagHotManage. KInit sets up views and sends
 * the first request. KSetGetData parses each reply into that shared list and records the total,
 * and KGetDataCallBack then creates or refreshes the adapter. Each request starts at the number of
 * entries already held, so no page counter is kept. onScroll keeps requesting while the held count
 * is below the total, then shows a finished message once.
 */
package com.prisavia.everyimage.mainui;

import android.content.Context;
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
import com.prisavia.everyimage.data.OtherUserData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.PicBagHotManage;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

public class PicBagGetHotActivity extends MyActivity implements View.OnClickListener {
	
	
	//视图 
	private GridView gv_view = null;
	private Context mContext = this;
	
	private RelativeLayout rl_listloading = null;
	

	private ListAdpart listdapter = null;

	/**
	 * Created with the activity, so its posts run on that thread's looper; it drives every
	 * loading-bar change.
	 */
	private Handler m_oLoadHandler = new Handler();
	/**
	 * A zero delay only queues ShowLoadIngR behind work already on the looper.
	 */
	private final int LOADINGDELYTIME = 0;

	//显示加载中
	Runnable ShowLoadIngR = new Runnable() {
		
		@Override
		public void run() {
			if(rl_listloading != null)
			{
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
	
	/**
	 * 初始化函数
	 */
	
	
	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pic_bag_get_hot);
		
		//拿到图集ID
		m_sPicBagID = getIntent().getStringExtra("picbagid");
		//清空热榜里面的数据
		PicBagHotManage.GetInstance().Clear();
		
		// The shared list is emptied before super.KCreate, so the grid never starts with entries
		// from an earlier visit.
		super.KCreate(savedInstanceState, 3);
	}
	
	
	 @Override
	public void MyResume(Context context) {
		 super.MyResume(context);
	}
	
	

	 @Override
	public void MyPause(Context context) {
		 super.MyPause(context);
	}

	 /**
	  * Views are found before InitData so the loading bar and grid exist when the first request is
	  * sent.
	  */
	 @Override
	public void KInit() {
		 //初始化视图
		 InitView();
		 
		 //初始化后台
		 InitData();
		 
		 
		 super.KInit();
	}
	
	/**
	 * 视图初始化
	 */
	
	private RelativeLayout relative_back=null;
	private TextView tv_titlename = null;
	 private void InitView()
	 {
		 tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		 
		 tv_titlename.setText("点赞榜");
		 
		 relative_back = (RelativeLayout) findViewById(R.id.relative_back);
		 relative_back.setOnClickListener(this);
		 
		 rl_listloading = (RelativeLayout)findViewById(R.id.rl_listloading);
		 rl_listloading.setVisibility(View.GONE);
		
		 //初始化组件
		gv_view = (GridView)findViewById(R.id.gv_view);
	 }
	 
	 /**
	  * The first reply builds the adapter and thereby registers the scroll listener; later replies
	  * only notify it.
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
	  * 数据获取
	  */
	 private Boolean m_bIsLoading = false;
	 private Boolean m_bIsLoadErr = false; // a failed page waits for the user's next scroll
	 /**
	  * Total reported by AnalyticalHotArrCallBack; onScroll stops paging once the held count is no
	  * longer below it.
	  */
	 private int m_nAllPageNum = 0; //总数组
	 private Boolean m_bIsLoadingOver = false; //是否向下滑动已到底
	 
	 /**
	  * With 30 entries held, the request asks from "30", so a retry after an error naturally
	  * repeats the same start.
	  */
	 private void InitData(){
			
			//以当前已加载的数量作为请求起点
			int m_sPageNum = PicBagHotManage.GetInstance().UserHouUserListSize();
			
			if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
				m_bIsLoading = true;
				m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
				String reqhttp = ReqHttpData.GetInstance().ReqHotListData(mContext,m_sPicBagID,String.valueOf(m_sPageNum));
				KInitData(reqhttp, 1); //开启后台线程 1
			}
		}
	 private String m_sPicBagID = "1732";
	 
	 
	 /**
	 * 当后台请求完成时，回调函数
	 * @param httpcallback
	 */
	@Override
	public void KSetGetData(String httpcallback) {
		// On an I/O or server error nothing is parsed and super is not called. m_bIsLoading is
		// cleared and the loading bar hidden, so a later scroll can request the page again.
		if(httpcallback.equals(KHttp.IOERR) || httpcallback.equals(KHttp.SEVERERR))
		{
			// Nothing is rolled back here because the next start is read from the held count. The
			// error flag blocks paging until the next scroll-state change.
			m_bIsLoadErr = true;
			m_bIsLoading = false;
			m_oLoadHandler.post(HideLoadIngR);
		}
		else
		{

			// Parsing appends to PicBagHotManage, which getCount reads directly.
			m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalHotArrCallBack(httpcallback);
			
			m_bIsLoading = false;
			super.KSetGetData(httpcallback);
		}
	}

	@Override
	public void KGetDataCallBack() {
		super.KGetDataCallBack();
		InitAdapter();
		
		// The bar stays up 800 ms after the grid refresh.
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
	 * 数据绑定 
	 */
	
	@SuppressWarnings("unused")
	public class ListAdpart extends BaseAdapter implements AbsListView.OnScrollListener {

		class ViewHolder {
			OtherUserData ndata = null;
			ImageView iv_head = null;
			RelativeLayout line_user = null;
			TextView tv_username = null;
		}
		
		private int imgWH = 0;
		
		public ListAdpart() {
			gv_view.setOnScrollListener(this);
			// Cells are square at a third of the screen width, e.g. 1080 px gives 360, applied to
			// the line_user container.
			imgWH = (int)(PhoneAttribute.GetInstance().GetScWidth(mContext)/(float)3);
		}

		@Override
		public int getCount() {
			return PicBagHotManage.GetInstance().UserHouUserListSize();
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
			
			OtherUserData data = PicBagHotManage.GetInstance().GetHouUserListForItem(position);

			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_hot, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.line_user = (RelativeLayout) convertView.findViewById(R.id.line_user);
			PhoneAttribute.GetInstance().SetViewWH(holder.line_user, imgWH, imgWH);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			
			
			// Rows whose ID is "-1" show only a name. Visibility is set both ways because a
			// recycled view may carry the other state.
			if (data.GetID().equals("-1")) {
				holder.iv_head.setVisibility(View.GONE);
			}
			else
			{
				holder.iv_head.setVisibility(View.VISIBLE);
				//加载头像
				PhoneAttribute.GetInstance().disPlayImage(mContext, data.GetPicUrl(), holder.iv_head, PhoneAttribute.GetInstance().GetUserHeadCacheFile(),R.drawable.userhead, new KImgMemoryTools.BitMapProssesListener() {
					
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
			}
			
			holder.tv_username.setText(data.GetName());
			
			return convertView;
		}

		/**
		 * With 30 held and a total of 50, a request from 30 starts once firstVisibleItem +
		 * visibleItemCount reaches 25. When the held count reaches 50, the end is marked instead.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			//接近列表末尾时加载更多
			if (!m_bIsLoading && !m_bIsLoadErr
					&& 
					(firstVisibleItem + visibleItemCount >= (getCount()-5)) 
				) {
				// A reported total of 0 makes the first scroll near the end mark the list finished
				// at once.
				if(getCount() < m_nAllPageNum && !m_bIsLoadingOver)
				{
					InitData();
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
					
					// Hides the finished message after 5 s through the adapter's own HideLoadIngR.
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
			// Clearing the error flag here lets the next onScroll retry the request that failed.
			m_bIsLoadErr = false;
		}
	}

	
	
}
