/*
 * Shows the picture collections a user has subscribed to, for the user id passed in the "uid"
 * extra, as a grid of square thumbnails that loads more pages as the user scrolls. For the
 * device's own user the grid is built from what PicBagShowListManage already holds and is redrawn
 * on subscription events of type 2. For any other user, KInit clears that shared list and InitData
 * requests the first page. A reply comes back through KSetGetData, which parses it into the shared
 * list, and then KGetDataCallBack, which redraws the grid. The flags m_bIsLoading, m_bIsLoadErr
 * and m_bIsLoadingOver decide whether onScroll may ask for the next page.
 */
package com.prisavia.everyimage.user;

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
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.manage.UserInfoManage;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.SubLoadData;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

public class SubPicGatherActivity extends MyActivity implements View.OnClickListener{

	private Context mContext = this;
	private ShowPicBagListData m_oShowPicBagType;
	/**
	 * Result code this screen returns when it is left by the back button or the back view.
	 */
	private static final int ONOTHERUSERTYPE = 13;
	/**
	 * Used as the request code for ImgListActivity; when a child returns it, this activity returns
	 * it too and closes, so the whole chain of screens unwinds.
	 */
	private static final int OTHERUSERTYPE = 12;
	private GridView gv_view = null;
	private RelativeLayout rl_listloading = null;
	/**
	 * True from InitData until KSetGetData runs, so onScroll cannot start a second request while
	 * one is in flight.
	 */
	private Boolean m_bIsLoading = false;
	private Boolean m_bIsLoadErr = false; // a failed page waits for the user's next scroll
	private int m_nAllPageNum = 0;
	/**
	 * Zero-based page counter; InitData sends request_num*20 as the offset, so request_num 2 asks
	 * from item 40.
	 */
	private int request_num = 0;
	private ListAdpart listdapter = null;
	/**
	 * Set once the parsed page value comes back as 0; after that onScroll never requests again and
	 * the finished banner is shown only once.
	 */
	private Boolean m_bIsLoadingOver = false;
	private Handler m_oLoadHandler = new Handler();
	private final int LOADINGDELYTIME = 0;
	/**
	 * List size after the last successful load, which onScroll uses as its threshold for the next
	 * page.
	 */
	private int m_nFirstPageNum = 0 ;
	private RelativeLayout relative_back = null;
	private TextView tv_titlename = null;
	private String m_sUserID = "";
	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_picgather);
		Intent intent = getIntent();
		// getStringExtra returns null when the caller passed no "uid" extra.
		m_sUserID = intent.getStringExtra("uid");
		
		super.KCreate(savedInstanceState, 2);
	}
	
	@Override
	public void MyResume(Context c) {
		super.MyResume(c);
		
	}
	
	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}
	
	private void InitView()
	{
		
		tv_titlename = (TextView)findViewById(R.id.tv_titlename);
		tv_titlename.setText("订阅图集");
		
		relative_back = (RelativeLayout)findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		
		rl_listloading = (RelativeLayout)findViewById(R.id.rl_listloading);
		rl_listloading.setVisibility(View.GONE);

		gv_view = (GridView)findViewById(R.id.gv_view);
		
		
	}
	
	/**
	 * The first call builds the adapter, whose constructor registers it as the grid's scroll
	 * listener; later calls only redraw from the shared list.
	 */
	private void InitAdapter()
	{
	
		if(listdapter == null)
		{
			listdapter = new ListAdpart();
			gv_view.setAdapter(listdapter);
		}else {
			listdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void KInit() {
		request_num = 0 ;
		InitView();
		InitEventSub();
		// For the own user no request is sent here, so the grid shows only what the shared MYSUB
		// list already contains.
		if(UserInfoManage.GetInstance().GetOtherUserdData().IsMyUserID(mContext, m_sUserID))
		{
			m_oShowPicBagType = ShowPicBagListData.MYSUB;
			InitAdapter();
		}else {
			m_oShowPicBagType = ShowPicBagListData.OTHERSUB;
			// The OTHERSUB list is shared, so it is cleared first to keep items of a previously
			// viewed user out of this grid.
			PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType).Clear();
			InitData();
		}

		super.KInit();
	}
	
	
	private void InitEventSub()
	{
		EventManage.GetInstance().SetSubEvent(new SubLoadData() {
			
			@Override
			public void OnSubLoadData(int type) {
				// Only type 2 events refresh the grid; every other type is ignored.
				if(type == 2)
				{
					InitAdapter();
				}
				
			}
		});
		
	}
	
	private void InitData()
	{
		// With no network nothing is sent and m_bIsLoading stays false, so a later scroll can try
		// again.
		if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
		{
			m_bIsLoading=true;
			m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
			String reqhttp = ReqHttpData.GetInstance().ReqMainData(mContext, "4", m_sUserID,request_num*20,"1");
			KInitData(reqhttp,1);
		}
	}
		
		@Override
		public void KSetGetData(String httpcallback) {
			// On an IO or server error the loading flag is cleared and the page number stepped back,
			// so the next scroll asks for the same page again.
			if(httpcallback.equals(KHttp.IOERR) || httpcallback.equals(KHttp.SEVERERR))
			{
				if(request_num > 0)
				{
					request_num--;
				}
				m_bIsLoadErr = true;
				m_bIsLoading = false;
				m_oLoadHandler.post(HideLoadIngR);
			}else{
				
				// Parsing fills the shared list for m_oShowPicBagType and returns the value
				// onScroll checks before asking for more pages.
				m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(httpcallback,m_oShowPicBagType);
				m_nFirstPageNum = PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType).PicBagListSize();
				m_bIsLoading = false;
				super.KSetGetData(httpcallback);	
			}
				
		}
		
		@Override
		public void KGetDataCallBack() {
			super.KGetDataCallBack();
			InitAdapter();
			m_oLoadHandler.postDelayed(HideLoadIngR, 800);
		}
		Runnable ShowLoadIngR = new Runnable() {
			
			@Override
			public void run() {
				if(rl_listloading != null)
				{
					TextView tv_textloading = (TextView)rl_listloading.findViewById(R.id.tv_textloading);
					tv_textloading.setText(getResources().getString(R.string.adding));
					rl_listloading.setVisibility(View.VISIBLE);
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
		
		
		/// 订阅我的图集 返回接收数据
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				
			// Only the code ImgListActivity was started with triggers the unwinding; every other
			// result is ignored.
			if(resultCode == OTHERUSERTYPE)
			{
					setResult(OTHERUSERTYPE);
					finish();
			}
			
		};
		
			
		@Override
		public void onBackPressed() {
			
			setResult(ONOTHERUSERTYPE);
			finish();
			super.onBackPressed();
		}
		public class ListAdpart extends BaseAdapter implements AbsListView.OnScrollListener {
			private int imgWH = 0;
			public ListAdpart()
			{
				gv_view.setOnScrollListener(this);
				// Each thumbnail is sized to half the screen width, in both width and height.
				imgWH = (int)(PhoneAttribute.GetInstance().GetScWidth(mContext)/2f);
			}

			@Override
			public int getCount() {
				return 	PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType).PicBagListSize();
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
			public View getView(int pos, View convertView, ViewGroup parent) {
				PicBagData data = PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType).GetPicDataForItemPos(pos);
				ViewHolder vh;
				// A recycled row keeps its ViewHolder as its tag, and only new rows are inflated.
				if (convertView==null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
					vh = new ViewHolder();
					convertView.setTag(vh);
				}else{
					vh = (ViewHolder)convertView.getTag();
				}
				
				vh.iv_img = (ImageView)convertView.findViewById(R.id.iv_img);
				PhoneAttribute.GetInstance().SetViewWH(vh.iv_img, imgWH, imgWH);
				vh.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
				vh.tv_name.setText(data.GetName());
				PhoneAttribute.GetInstance().disPlayImage(mContext, data.GetPicUrl(), vh.iv_img, PhoneAttribute.GetInstance().GetListFile(), R.drawable.appicon_pg, new KImgMemoryTools.BitMapProssesListener() {
					
					@Override
					public void OnStart() {
						
					}
					
					@Override
					public void OnProsses(int current, int whole) {
						
					}
					
					@Override
					public void OnErr() {
						
					}
					
					@Override
					public void OnComplete(ImageView imageView, Bitmap bitmap, TextView textView) {
						if(imageView != null && bitmap != null)
						{
							imageView.setImageBitmap(bitmap);
						}
						
					}
				});
				
				// The holder records the item this row now shows, so the click listener below
				// reads the current item even after the row is recycled.
				vh.ndata = data;
				
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// v is the row itself, whose tag is the ViewHolder set above.
						ViewHolder vh = (ViewHolder)v.getTag();
						Intent intent = new Intent(mContext, ImgListActivity.class);
						intent.putExtra("picbagid", vh.ndata.GetID());
						intent.putExtra("picbagtype", m_oShowPicBagType);
						startActivityForResult(intent, OTHERUSERTYPE);
					}
				});
				return convertView;
			}
			

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads the next page once the last visible row is within five of the loaded
				// count, e.g. 40 loaded, first visible 30, 6 visible: 36 >= 35 triggers a request.
				if (!m_bIsLoading && !m_bIsLoadErr && firstVisibleItem + visibleItemCount >= m_nFirstPageNum -5) {
					// A parsed value of 0 ends paging instead of sending another request.
					if (m_nAllPageNum != 0 && !m_bIsLoadingOver) {
						if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
							request_num++;
							InitData();
						}
					} else if (!m_bIsLoadingOver) {
						m_bIsLoadingOver = true;
						m_oLoadHandler.post(ShowLoadIngOverR);

					}

				}

			}
			
		
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change of scroll state clears the error flag, so after a failed page the
				// next scroll gesture may retry it.
				m_bIsLoadErr = false;
			}
			
			Runnable ShowLoadIngOverR = new Runnable() {
				
				@Override
				public void run() {
					if(rl_listloading != null)
					{
						TextView tv_textloading = (TextView)rl_listloading.findViewById(R.id.tv_textloading);
						tv_textloading.setText(getResources().getString(R.string.load_finished));
						rl_listloading.setVisibility(View.VISIBLE);
						// The finished banner hides itself again after five seconds.
						m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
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
			class ViewHolder{
				ImageView iv_img;
				TextView tv_name;
				PicBagData ndata; 
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relative_back:
				setResult(ONOTHERUSERTYPE);
				finish();
				break;

			default:
				break;
			}
			
		}
}
