/*
 * Shows a grid of picture bags for the list type passed in the "type" extra, and pages more of
 * them in from the network as the user scrolls. KInit picks a sort code from the type, fills the
 * shared PicBagShowListManage list from the cached text of the last first-page response, then
 * requests offset zero. KSetGetData parses each response into that same list, and KGetDataCallBack
 * refreshes the adapter. The loading, error and finished flags are shared between the request path
 * and the adapter's scroll listener, so a scroll starts no new page while m_bIsLoading is set or
 * after a failure. Sort selections arriving through EventManage clear the list and restart paging
 * from offset zero.
 */
package com.prisavia.everyimage.mainui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.HomeSelItemListen;
import com.prisavia.everyimg.event.OnViewPageListener;
import com.prisavia.everyimg.event.TopTextListener;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

 public class EveryimgActivity extends MyActivity {

	private Context mContext = this;

	private GridView gv_view = null;

	private RelativeLayout rl_listloading = null;

	private Boolean m_bIsLoading = false;
	private Boolean m_bIsLoadErr = false; // a failed page waits for the user's next scroll
	/**
	 * Page count from the last parsed response; zero makes the next end-of-grid scroll show the
	 * finished message instead of requesting another page.
	 */
	private int m_nAllPageNum = 0; 
	private int request_num = 0; // 请求页码
	private ListAdpart listdapter = null;
	/**
	 * Set once the finished message has been shown; it blocks further page requests until a sort
	 * change resets it.
	 */
	private Boolean m_bIsLoadingOver = false;
	private Handler m_oLoadHandler = new Handler();
	/**
	 * Delay in ms before the loading bar appears; zero shows it on the next main-loop pass.
	 */
	private final int LOADINGDELYTIME = 0;
	/**
	 * True until the first successful response, which replaces the cached entries and is written
	 * back to the cache file.
	 */
	private Boolean m_bIsFirstLoading = true;
	
	private String initDbType; // 具体那个加载方法 
	
	/**
	 * Pager position reported through EventManage; only positions 1 and 2 act on sort selections.
	 */
	private int pageNum = 0; 
	
	private String viewPageType; // 防止重复加载同样的数据  
	
	private ShowPicBagListData m_sType; // 加载是哪种类型  
	
	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_everyimg);
		m_sType = (ShowPicBagListData)getIntent().getSerializableExtra("type");
		gv_view = (GridView) findViewById(R.id.gv_view);
		
		// Both branches pass the same value to the base class; FAN differs only in using three
		// grid columns, which ListAdpart matches with a one-third cell width.
		if ( m_sType.idx ==ShowPicBagListData.GOOD.idx ) {
			super.KCreate(savedInstanceState,2);
		} else {
			if ( m_sType.idx == ShowPicBagListData.FAN.idx) {
				gv_view.setNumColumns(3);
			} 
			super.KCreate(savedInstanceState,2);
		}
	}

	public void MyResume(Context c) {
		super.MyResume(c);
	}

	public void MyPause(Context c) {
		super.MyPause(c);
	}

	private void InitView() {
		rl_listloading = (RelativeLayout) findViewById(R.id.rl_listloading);
		rl_listloading.setVisibility(View.GONE);
	}

	private void InitAdapter() {
		if (listdapter == null) {
			listdapter = new ListAdpart();
			gv_view.setAdapter(listdapter);
		} else {
			listdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void KInit() {
		// Order matters: InitData needs the sort code set by judgeSelect, and InitDB shows the
		// cached list before the network request is made.
		judgeSelect(m_sType);
		request_num = 0; // 加载的页码
		InitView();
		InitDB();
		InitData(initDbType,false); // 是网络数据 第一次不清除  
		EventListener();
		super.KInit();
	}

	/**
	 * Maps the list type to the starting sort code sent with requests: FAN gives "2", GALLERY
	 * gives "3", and any other type gives "1".
	 */
	private void judgeSelect(ShowPicBagListData data) {
		if ( data.idx ==ShowPicBagListData.FAN.idx ) {
			initDbType = "2";
		}else if ( data.idx ==ShowPicBagListData.GALLERY.idx ){
			initDbType = "3";
		}else{
			initDbType = "1";
		}
	}
	
	/**
	 * The first two callbacks only record the pager position and the current top text, which
	 * onClickListenerTop later compares against.
	 */
	private void EventListener() {
		EventManage.GetInstance().SetViewPageListenerEvent(new OnViewPageListener() {
			@Override
			public void viewPageListener(int pos) {
				pageNum = pos;
				
			}
		});
		EventManage.GetInstance().SetTopTextListenerEvent(
				new TopTextListener() {
					@Override
					public void topTextChangeListener(String changeText) {
						viewPageType = changeText;
					}
				});
		EventManage.GetInstance().SetHomeSelItemListenEvent( // topText点击事件监听
				new HomeSelItemListen() {
					@Override
					public void OnClickItem(int pos, String itemName) {
						onClickListenerTop(itemName);
					}
				});
	}
	
	/**
	 * Maps a sort label to a code. For pager positions 1 and 2 it either warns that the sort is
	 * already active (the label equals the stored top text) or clears that list, resets the offset
	 * and finished flag, and requests the first page again. An unknown label keeps the previous
	 * code, and other positions change only the code.
	 */
	private void onClickListenerTop(String itemName) {
		if ( itemName .equals("热度排序")) {
			initDbType ="1";
		} else if ( itemName .equals("时间排序")) {
			initDbType ="2";
		} else if ( itemName .equals("订阅排序")) {
			initDbType ="3";
		}
		if ( pageNum == 1 ) {
			if ( itemName.equals(viewPageType)) {
				ShowToast();
			} else {
				clearData(ShowPicBagListData.FAN); // 清空原来的数据
				request_num = 0; // 页码清空 
				m_bIsLoadingOver = false;
				InitData(initDbType,true); // 是网络数据 
				StartLoading();
			}
		} else if ( pageNum == 2 ) {
			if ( itemName.equals(viewPageType)) {
				ShowToast();
			} else {
				clearData(ShowPicBagListData.GALLERY); // 清空原来的数据
				request_num = 0; // 页码清空 
				m_bIsLoadingOver = false;
				InitData(initDbType,true); // 是网络数据 
				StartLoading();
			}
		}
	}
	
	private void ShowToast() {
		KPhoneTools.GetInstance().ShowToastCENTER(mContext,"已是当前排序");
	}
	
	@Override
	public void onBackPressed() {
		 showExitGameAlert();
	}

	/**
	 * The parameter shadows the field of the same name, so the list cleared is the one passed in.
	 */
	private void clearData(ShowPicBagListData m_sType) {
		 PicBagShowListManage.GetInstance().GetPicListData(m_sType).Clear();
	}
	
	/**
	 * A non-empty cached text is parsed into the shared list and shown at once, so the grid has
	 * content even offline.
	 */
	private void InitDB() {
		String oldmantxt = KFileTools.GetInstance().ReadTxtForFile(
				PhoneAttribute.GetInstance().GetCacheFile(),
				PhoneAttribute.GetInstance().GetMainTxt(m_sType.idx));
		if (!oldmantxt.equals("")) {
			CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(oldmantxt,m_sType);
			InitAdapter();
		}
	}

	/**
	 * Does nothing when offline, so no loading flag is set. The offset is request_num*20; for
	 * example, page 2 asks from item 40.
	 */
	private void InitData(String type,boolean isClear) {
		if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
			return;
		}
		m_bIsLoading = true;
		m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
		if (m_bIsFirstLoading) {
		}
		String reqhttp = ReqHttpData.GetInstance().ReqMainData(mContext,String.valueOf(m_sType.idx),
				UserCenter.GetInstance(mContext).GetUserData().GetID(), request_num*20,type);
		Log.i("ubai---","ubai---数据请求获取首页数据" + reqhttp);
		KInitData(reqhttp, 1); // 数据分析 解析
	}

	public void KSetGetData(String httpcallback) {
		// Errors are handled on the main looper. The page counter steps back, never below zero, so
		// the next attempt asks for the same page. m_bIsLoadErr holds off onScroll until the next
		// scroll-state change.
		if (httpcallback.equals(KHttp.IOERR)
				|| httpcallback.equals(KHttp.SEVERERR)) {
			new Handler(mContext.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (request_num > 0) request_num--;
					m_bIsLoadErr = true;
					m_bIsLoading = false;
					KGetDataCallBack();
				}
			}.sendEmptyMessage(0);
		} else {
			// The first successful response replaces whatever InitDB loaded from cache and becomes
			// the new cache; later pages are parsed into the list without clearing it first.
			if (m_bIsFirstLoading ) {
				PicBagShowListManage.GetInstance().GetPicListData(m_sType).Clear();
				m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(httpcallback,m_sType);
				KFileTools
				.GetInstance()
				.SaveTxtForFile(
						PhoneAttribute.GetInstance().GetCacheFile(),
						PhoneAttribute.GetInstance().GetMainTxt(m_sType.idx),
						httpcallback);
				m_bIsFirstLoading = false;
			} else {
				m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(httpcallback,m_sType);
			}
			stopProgressDialog();
			
			// Cleared here on success, and in the error handler above on failure.
			m_bIsLoading = false;
			super.KSetGetData(httpcallback);
		}
	}
	
	/**
	 * Runs after both success and failure; the loading bar is hidden 800 ms after the adapter
	 * refresh.
	 */
	public void KGetDataCallBack() {
		super.KGetDataCallBack();
		InitAdapter();
		m_oLoadHandler.postDelayed(HideLoadIngR, 800);
	}

	
	/**
	 * Grid adapter over the shared list for m_sType; it also serves as the grid's scroll listener
	 * that drives paging.
	 */
	public class ListAdpart extends BaseAdapter implements AbsListView.OnScrollListener{
		private int imgWH = 0;

		 /**
		  * Shows the finished text, then hides it after 5 s using the adapter's own HideLoadIngR.
		  */
		 Runnable ShowLoadIngOverR = new Runnable() {
			public void run() {
				if (rl_listloading != null) {
					TextView tv_textloading = (TextView) rl_listloading
							.findViewById(R.id.tv_textloading);
					tv_textloading.setText(getResources().getString(
							R.string.load_finished));
					rl_listloading.setVisibility(View.VISIBLE);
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

		public ListAdpart() { 
			gv_view.setOnScrollListener(this);
			// Cell side is a third of screen width for FAN and half otherwise, matching the column
			// count; a 1080 px screen gives 360 or 540.
			if (m_sType.idx == ShowPicBagListData.FAN.idx ) {
				imgWH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) / 3f);
			} else {
				imgWH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) / 2f);
			}

		}

		public int getCount() {
			return PicBagShowListManage.GetInstance().GetPicListData(m_sType).PicBagListSize();
		}

		/**
		 * getView reads items from the shared list by position instead of through this method.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PicBagData data = PicBagShowListManage.GetInstance().GetPicListData(m_sType).GetPicDataForItemPos(position);
			ViewHolder holder = null;
			View view = null;
			// A recycled view already carries its holder and a fresh one gets a new holder. The
			// lookups below fill it either way before it is stored as the tag.
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
				holder = new ViewHolder();
			}else{
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			holder.iv_img	= (ImageView) view.findViewById(R.id.iv_img);
			PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);
			holder.tv_name	= (TextView)view.findViewById(R.id.tv_name);
			view.setTag(holder);
			holder.tv_name.setText(data.GetName());
			PhoneAttribute.GetInstance().disPlayImage(mContext,data.GetPicUrl(),holder.iv_img,
					PhoneAttribute.GetInstance().GetListFile(),R.drawable.appicon_pg,new KImgMemoryTools.BitMapProssesListener() {
				
				@Override
				public void OnStart() {
				}
				
				@Override
				public void OnProsses(int now, int allSize) {
				}
				
				@Override
				public void OnErr() {
				}
				
				@Override
				public void OnComplete(ImageView imageView,Bitmap bitmap, TextView tv) {
					// The image is applied only when both the view and the bitmap are present.
					if (imageView != null&&bitmap!=null) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
			// The click handler reads the bag from the view's tag, so it follows the holder's
			// current item.
			holder.ndata = data;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 // When offline, the click shows a toast and opens nothing.
					 if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
								KPhoneTools.GetInstance().ShowToastCENTER(
										mContext,
										mContext.getResources().getString(
												R.string.isnetwork));
								return;
					 }
					 ViewHolder vh = (ViewHolder)v.getTag();
					 StatService.onEvent(mContext, "topic_click", vh.ndata.GetName());
					Intent intent = new Intent(mContext,ImgListActivity.class);
					intent.putExtra("picbagid",vh.ndata.GetID());
					intent.putExtra("picbagtype",m_sType);
					startActivity(intent);
				}
			});

			return view;
		}

		class ViewHolder {
			PicBagData ndata;
			int pos;
			ImageView iv_img;
			TextView  tv_name;
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Offline clears the loading flag and leaves; InitData would return early anyway.
			if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
				m_bIsLoading = false;
				return;
			}
			if (m_bIsLoading || m_bIsLoadErr)
				return;
			// Fires once the visible range reaches the second-to-last item: first 10 with 8
			// visible and 19 items gives 18 >= 18.
			if (firstVisibleItem + visibleItemCount >= getCount() - 1) {
				// A non-zero page count means more may exist, so the next offset is requested;
				// otherwise the finished message is posted only once.
				if (m_nAllPageNum != 0&&!m_bIsLoadingOver) {
					if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
						request_num++;
						InitData(initDbType,false); // 加载下一页
					}
				} else {
					if (!m_bIsLoadingOver) {
						m_bIsLoadingOver = true;
						m_oLoadHandler.post(ShowLoadIngOverR);
					}
				}
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any scroll-state change, including the start of a drag, re-arms paging after a
			// failed load.
			m_bIsLoadErr = false;
		}
	}

	 /**
	  * Posted by InitData to show the adding text; the outer HideLoadIngR, posted from
	  * KGetDataCallBack, hides it again.
	  */
	 Runnable ShowLoadIngR = new Runnable() {
		public void run() {
			if (rl_listloading != null) {
				TextView tv_textloading = (TextView) rl_listloading
						.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(R.string.adding));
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

	
}
