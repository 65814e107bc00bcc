/*
 * Shows a grid of pictures from the shared BOUTIQUEPIC list. The grid is filled first from a reply
 * cached on disk and then page by page from the server. KInit runs the setup in order: views,
 * cache, the first page request, an update check, then the listeners. Replies reaching KSetGetData
 * are parsed into the shared list and update the page count, and KGetDataCallBack then refreshes
 * the adapter. Scrolling near the end, or a LoadNewDataList event for "-8", asks for the next
 * page, gated by m_bIsLoading, m_bIsLoadErr and m_bIsLoadingOver. Pull-to-refresh and a sort
 * change clear the list and restart at page 0.
 */
package com.prisavia.everyimage.mainui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.AppInfo;
import com.prisavia.everyimage.data.PicItemData;
import com.prisavia.everyimage.data.PicListData;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.data.UpDateState;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.PicShowListManage;
import com.prisavia.everyimage.manage.UpVersionManage;
import com.prisavia.everyimage.mydialog.MyDiaLog;
import com.prisavia.everyimage.other.SaerchPicSeeImgModelActivity;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.HomeSelItemListen;
import com.prisavia.everyimg.event.LoadNewDataList;
import com.prisavia.everyimg.event.OnItemClickEvent;
import com.prisavia.everyimg.event.OnViewPageListener;
import com.prisavia.everyimg.event.TopTextListener;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.http.KURLLoader;
import com.dordario.tools.img.KImgMemoryTools;

import java.util.ArrayList;

public class BoutiqueAtlasActivity extends MyActivity implements View.OnClickListener {

	/**
	 * The activity itself, used by the inner classes and callbacks for toasts, inflating views,
	 * reading resources and building intents.
	 */
	private Context mContext = this;
	private GridView gv_view = null;

	private RelativeLayout rl_listloading = null;

	private Boolean m_bIsLoading = false;
	private Boolean m_bIsLoadErr = false; // a failed page waits for the user's next scroll
	/**
	 * Page count returned by the last parse of the cache or of a reply. Zero is taken as "no
	 * further page", so the next end-of-list check marks the list finished instead of requesting
	 * more.
	 */
	private int m_nAllPageNum = 0;

	private ListAdpart listdapter = null;

	private SwipeRefreshLayout wipeRefreshLayout;

	/**
	 * Set once the list is finished and stays true until a refresh passes isRefresh true into
	 * InitData, so the "load finished" bar is shown only once per listing.
	 */
	private Boolean m_bIsLoadingOver = false;
	private Handler m_oLoadHandler = new Handler();
	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_boutique);
		// 清空数据
		PicListData picdata = PicShowListManage.GetInstance().GetPicListData(
				ShowListType.BOUTIQUEPIC);
		// The BOUTIQUEPIC list comes from the PicShowListManage singleton, so it is cleared before
		// setup so that items left from an earlier instance are neither shown nor appended to.
		picdata.Clean();

		super.KCreate(savedInstanceState, 2);
	}

	public PicListData GetPicListData() {
		return PicShowListManage.GetInstance().GetPicListData(
				ShowListType.BOUTIQUEPIC);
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
		// InitView must run before InitDB, because InitDB may build the adapter, which needs
		// gv_view. Cached items therefore appear before the first network page is requested.
		this.InitView();
		this.InitDB();
		this.InitData(rank_tag, false);
		this.CheckUpData();
		this.inItOnclickListener();
		this.InitEvent();
		super.KInit();
	}
	private void InitView() {
		rl_listloading = (RelativeLayout) findViewById(R.id.rl_listloading);
		this.rl_listloading.setVisibility(View.GONE);

		gv_view = (GridView) findViewById(R.id.gv_view);

		wipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		this.ViewPageEventListener();
	}
	private void InitDB() {
		// 获取本地存档数据
		String oldmantxt = KFileTools.GetInstance().ReadTxtForFile(
				PhoneAttribute.GetInstance().GetBoutiqueAtlas(),
				PhoneAttribute.GetInstance().GetMainTxt(BoutiqueAtlasSave));
		// An empty read means there is no cache. The grid then has no adapter, and no scroll
		// paging, until the first reply reaches KGetDataCallBack.
		if (!oldmantxt.equals("")) {
			// 解析存档
			m_nAllPageNum = CBackHttpData.GetInstance()
					.AnalyticalSaerchPicListCallBack(oldmantxt,
							this.GetPicListData(), false);
			InitAdapter();
		}
	}
	private void inItOnclickListener() {
		EventManage.GetInstance().SetOnItemClickEvent(
				new OnItemClickEvent() {

					@Override
					public void OnItemListener(ArrayList<AppInfo> listInfo,
							int position) {
						// Each click from the shared item-click event passes the package name of
						// the clicked AppInfo to start.
						start(listInfo.get(position).packageName);

					}
				});
	}

	/**
	 * Opens the market details page for this app's own package, with the intent limited to the
	 * package in paramString. If nothing in that package handles it, startActivity throws and the
	 * toast says the market is not installed.
	 */
	public void start(String paramString) {
		try {

			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			intent.setData(uri);
			intent.setPackage(paramString);
			startActivity(intent);
		} catch (Exception e) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "抱歉，您手机未安装该应用市场");
		}
	}

	/**
	 * Sends a GET for update info; the reply is parsed into UpDateState. If is_channel_alert is
	 * "1", the update dialog is always shown. If it is "0", the dialog is shown only when
	 * CheckVersionUpData is true. Other values, and failures, show nothing.
	 */
	public void CheckUpData() {
		// 注册
		KURLLoader loader = new KURLLoader();
		loader.setOnHttpResultListener(new KURLLoader.OnHttpResultListener() {

			@Override
			public void onStart(int arg0) {

			}

			@Override
			public void onProgress(int arg0, int arg1, int arg2) {

			}

			@Override
			public void onFault(int arg0) {

			}

			@Override
			public void onComplete(Object arg0, int arg1) {
				CBackHttpData.GetInstance().AnalyticalUpDataCallBack(
						(String) arg0);
				if (UpDateState.is_channel_alert.equals("1")) {
					MyDiaLog.GetInstance().showUpdateAPK(mContext);
				} else if (UpDateState.is_channel_alert.equals("0")) {
					if (UpVersionManage.GetInstance().CheckVersionUpData()) {
						MyDiaLog.GetInstance().ShowUpLoadAppDiaLog(mContext);
					}
				}
			}
		});

		String url = ReqHttpData.GetInstance().RegisterUpData(mContext);
		loader.load(url, KURLLoader.METHOD.GET, "");
	}
	/**
	 * Besides pull-to-refresh, this registers shared events that record the current page and the
	 * top label in viewPageNum and viewPageType, which the sort handler reads.
	 */
	private void ViewPageEventListener() {
		EventManage.GetInstance().SetViewPageListenerEvent(
				new OnViewPageListener() {

					@Override
					public void viewPageListener(int pos) {
						viewPageNum = pos;
					}
				});
		EventManage.GetInstance().SetTopTextListenerEvent(
				new TopTextListener() {

					@Override
					public void topTextChangeListener(String changeText) {
						viewPageType = changeText;
					}
				});
		EventManage.GetInstance().SetHomeSelItemListenEvent(
				new HomeSelItemListen() {

					@Override
					public void OnClickItem(int pos, String itemName) {
						// Sort items act only while page 0 is showing.
						if (viewPageNum == 0) {
							onClickListenerTop(itemName);

						}
					}

				});
		wipeRefreshLayout
				.setColorSchemeResources(android.R.color.holo_red_light);
		wipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner stops after a fixed 2 s, whether or not the reload has finished. The
				// same runnable sets downView, so the next ShowLoadIngR run keeps the loading bar
				// hidden.
				wipeRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						wipeRefreshLayout.setRefreshing(false);
						 downView=true;
					}
				}, 2000);
				// Without a network connection, the current list is kept and nothing is requested.
				if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
					KPhoneTools.GetInstance().ShowToastCENTER(mContext,
							mContext.getResources().getString(R.string.isnetwork));
					return;
				} else {
					// 清空数据
					PicListData picdata = PicShowListManage.GetInstance()
							.GetPicListData(ShowListType.BOUTIQUEPIC);
					picdata.Clean();
					// 重新加载第0页
					InitData(rank_tag, true);

				}
			}
		});
	}
	/**
	 * Index passed to GetMainTxt to name the cache file. InitDB reads that same file and
	 * KSetGetData writes it.
	 */
	private int BoutiqueAtlasSave = 1;
	/**
	 * Sort code sent with every request. It starts as "2", the value the time-sort label maps to,
	 * matching the initial viewPageType.
	 */
	private  String rank_tag = "2";

	/**
	 * Maps the label to rank_tag: "热度排序" gives "1", "时间排序" gives "2", and any other label leaves
	 * it as it is. If the label equals the current top text, only a toast is shown; otherwise the
	 * list reloads from page 0. viewPageType is not changed here, only through TopTextListener.
	 */
	private void onClickListenerTop(String itemName) {
		if (itemName.equals("热度排序")) {
			rank_tag = "1";
		} else if (itemName.equals("时间排序")) {
			rank_tag = "2";
		}
		if (itemName.equals(viewPageType)) {
			ShowToast();
		} else {
			if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
				KPhoneTools.GetInstance().ShowToastCENTER(mContext,
						mContext.getResources().getString(R.string.isnetwork));
				return;
			} else {
				// 清空数据
				PicListData picdata = PicShowListManage.GetInstance()
						.GetPicListData(ShowListType.BOUTIQUEPIC);
				picdata.Clean();
				// 重新加载第0页
				InitData(rank_tag, true);

			}

		}
	}
	@Override
	public void onBackPressed() {
		showExitGameAlert();
	}

	private void ShowToast() {
		KPhoneTools.GetInstance().ShowToastCENTER(mContext, "已是当前排序");
	}
	/**
	 * The first call creates and attaches the adapter, whose constructor also turns on scroll
	 * paging. Later calls only notify it that the shared list changed.
	 */
	private void InitAdapter() {
		if (listdapter == null) {
			listdapter = new ListAdpart();
			gv_view.setAdapter(listdapter);
		} else {
			listdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Zero-based page index. The request offset is request_num*20, so page 3 sends "60". A refresh
	 * resets it to 0 and a failed reply steps it back.
	 */
	private int request_num = 0;
	private void InitData(String rankpic_tag,boolean isRefresh) {
		// With no network the call does nothing, so m_bIsLoading keeps its previous value.
		if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {

		} else {
			if(isRefresh){
				request_num  = 0;
				m_bIsLoadingOver = false;
			}	
			// m_bIsLoading blocks further page requests from onScroll and OnLoadNewDataList.
			// KSetGetData clears it on a parsed reply or an IO or server error, and onScroll clears
			// it while the network is down.
			this.m_bIsLoading = true;
			// With a delay of 0, ShowLoadIngR runs on the next main-thread pass, after this
			// request has been issued.
			m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);

			String reqhttp = ReqHttpData.GetInstance().SearchAppIndex(mContext,rankpic_tag,String.valueOf(request_num*20));
			Log.i("devlog-------", "devlog------连接获取9999999999"+reqhttp);
			this.KInitData(reqhttp, 1);

		}
	}
	public void InitEvent() {
		EventManage.GetInstance().SetLoadNewDataListEvent(
				new LoadNewDataList() {

					@Override
					public void OnLoadNewDataListOK(String picbagid) {
						// "-8" identifies this list on the shared event; any other id is ignored.
						if (picbagid.equals("-8")) {

							InitAdapter();
						}
					}
					@Override
					public void OnLoadNewDataList(String picbagid) {
						// Applies the same paging rule as onScroll but has no m_bIsLoadErr check.
						// It is ignored until the adapter exists.
						if (picbagid.equals("-8")) {
							if (listdapter == null) {
								return;
							}
							if (!m_bIsLoading) {
								if ((m_nAllPageNum != 0)
										&& !m_bIsLoadingOver) {
									if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
										request_num++;
										InitData(rank_tag, false);
									}
								} else {
									if (m_bIsLoadingOver)
										return;
									m_bIsLoadingOver = true;
									m_oLoadHandler.post(listdapter.ShowLoadIngOverR);
								}
							}

						}

					}
				});
	}
	/**
	 * Chooses the viewer from the saved full-screen setting: empty opens
	 * SaerchPicSeeImgModelActivity, "1" opens BrowseModeContextActivity, and anything else opens
	 * ChoresContentActivity. pos tells the viewer which item of the BOUTIQUEPIC list to open.
	 */
	private void SetReadingStyle(int pos) {
		String m_sReadingStyle = KFileTools.GetInstance().ReadTxtForFile(
				PhoneAttribute.GetInstance().GetSetUpFile(),
				PhoneAttribute.GetInstance().GetIsFullScreenTxt());
		Intent intent = null;
		if (m_sReadingStyle.equals("")) {
			intent = new Intent(mContext,
					SaerchPicSeeImgModelActivity.class);
		} else if (m_sReadingStyle.equals("1")) {
			intent = new Intent(mContext,
					BrowseModeContextActivity.class);
		} else {
			intent = new Intent(mContext,
					ChoresContentActivity.class);
		}
		intent.putExtra("toppic_id", "1");
		intent.putExtra("pos", pos);
		intent.putExtra("type", "1");
		intent.putExtra("pictype", ShowListType.BOUTIQUEPIC);
		startActivity(intent);
	}
	@SuppressWarnings("deprecation")
	public class ListAdpart extends BaseAdapter implements AbsListView.OnScrollListener {
		/**
		 * Half the screen width; each cell image is sized square at this value.
		 */
		private int imgWH = 0;

		class ViewHolder {
			int pos;
			ImageView iv_img;
			TextView tv_name;

		}
		/**
		 * Shows the "load finished" text for 5 s. Inside this class, HideLoadIngR means the
		 * adapter's own runnable, which shadows the activity field of the same name.
		 */
		Runnable ShowLoadIngOverR = new Runnable() {
			@Override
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
			@Override
			public void run() {
				if (rl_listloading != null) {
					rl_listloading.setVisibility(View.GONE);
				}
			}
		};

		public ListAdpart() {
			// Registering here means scroll paging starts only once the adapter exists.
			gv_view.setOnScrollListener(this);
			imgWH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) / 2.0f);
		}
		@Override
		public int getCount() {
			return GetPicListData().DataListSize();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position rather than the item; getView looks the data up in the shared
			// list by position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			PicItemData data = GetPicListData().DataForItemPos(pos);

			View view;
			final ViewHolder vh;
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.item_img, null);

				vh = new ViewHolder();
				view.setTag(vh);
			} else {
				view = convertView;
				vh = (ViewHolder) view.getTag();
			}
			// pos is rewritten on every bind, so a recycled view's click opens the item it
			// currently shows.
			vh.pos = pos;
			vh.iv_img = (ImageView) view.findViewById(R.id.iv_img);
			PhoneAttribute.GetInstance().SetViewWH(vh.iv_img, imgWH, imgWH);
			vh.tv_name = (TextView) view.findViewById(R.id.tv_name);
			vh.tv_name.setVisibility(View.GONE);

			PhoneAttribute
					.GetInstance()
					.disPlayImage(
							mContext,
							data.GetSPicUrl(),
							vh.iv_img,
							PhoneAttribute.GetInstance().GetListFile(),
							R.drawable.appicon_pg,
							new KImgMemoryTools.BitMapProssesListener() {

								@Override
								public void OnStart() {
								}
								@Override
								public void OnProsses(int max, int alreadmax) {
								}
								@Override
								public void OnErr() {
								}
								@Override
								public void OnComplete(ImageView mimgd,
										Bitmap bm, TextView mMypb) {
									// A null view or bitmap leaves the cell as it is.
									if(mimgd == null ||bm == null){
										return;
									}
									mimgd.setImageBitmap(bm);
								}
							});
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ((!KPhoneTools.GetInstance()
							.IsNetWorkConnected(mContext) )) {
						KPhoneTools
								.GetInstance()
								.ShowToastCENTER(
										mContext,
										mContext.getResources()
												.getString(
														R.string.isnetwork));
						return;
					}
					// Reads pos from the view's holder rather than a captured value, so the latest
					// bind decides which item opens.
					ViewHolder vh = (ViewHolder) v.getTag();
					SetReadingStyle(vh.pos);

				}
			});
			return view;
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if ((!KPhoneTools.GetInstance()
					.IsNetWorkConnected(mContext) )) {
				// Clearing the flag while offline lets a request start as soon as the network
				// returns.
				m_bIsLoading = false;
				return;
			} else {
				if (m_bIsLoading || m_bIsLoadErr) {
					return;
				}
				// Fires within 5 items of the end. For example, with 40 items, first visible 30
				// and 8 visible: 38 ≥ 35, so the next page is requested. With an empty list the
				// threshold is -5, so it always fires.
				if (firstVisibleItem + visibleItemCount >= getCount() - 5) {
					if ((m_nAllPageNum != 0)
							&& !m_bIsLoadingOver) {
						if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
							request_num++;
							InitData(rank_tag, false);
						}
					} else {
						if (m_bIsLoadingOver)
							return;
						m_bIsLoadingOver = true;
						// Posted only once, since m_bIsLoadingOver now blocks this branch.
						m_oLoadHandler.post(ShowLoadIngOverR);
					}

				}
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any scroll-state change clears the error flag, so the next onScroll may retry the
			// failed page.
			m_bIsLoadErr = false;
		}
	}
 
 
	@Override
	public void KGetDataCallBack() {
		super.KGetDataCallBack();
		EventManage.GetInstance().GetLoadNewDataListOKEvent("-8");
		InitAdapter();
		m_oLoadHandler.postDelayed(HideLoadIngR, 800);
	}
 
	private boolean m_isFristLoad = true;

	@Override
	public void KSetGetData(String httpcallback) {
		// Error replies are dropped before parsing. The list and the page count stay as they
		// were; the page counter is stepped back and the loading flag cleared so that scrolling
		// can request the page again.
		if (httpcallback.equals(KHttp.IOERR)
				|| httpcallback.equals(KHttp.SEVERERR)) {
			if (request_num > 0) request_num--;
			m_bIsLoadErr = true;
			m_bIsLoading = false;
			m_oLoadHandler.post(HideLoadIngR);
			return;
		}
		// Replaces the page count with the one from this reply; zero ends paging at the next
		// end-of-list check.
		m_nAllPageNum = CBackHttpData.GetInstance()
				.AnalyticalSaerchPicListCallBack(httpcallback,
						this.GetPicListData(), false);
		// Only the first parsed reply of this activity instance is written to the cache file that
		// InitDB reads.
		if (m_isFristLoad) {
			KFileTools.GetInstance().SaveTxtForFile(
					PhoneAttribute.GetInstance().GetBoutiqueAtlas(),
					PhoneAttribute.GetInstance().GetMainTxt(BoutiqueAtlasSave),
					httpcallback);
			m_isFristLoad = false;
		}
		// Cleared after parsing, so the next onScroll sees the new count and list size.
		m_bIsLoading = false;
		super.KSetGetData(httpcallback);
	}
	private int viewPageNum = 0;
	private final int LOADINGDELYTIME = 0;
	private String viewPageType = "时间排序";
	// 下拉刷新后首次加载时不显示加载提示
	private boolean downView = true;
	/**
	 * Sets the "adding" text, then hides the bar if downView is set and shows it otherwise.
	 * Clearing downView afterwards means only the first run after start-up or a pull keeps the bar
	 * hidden.
	 */
	Runnable ShowLoadIngR = new Runnable() {
		@Override
		public void run() {
			if (rl_listloading != null) {

				TextView tv_textloading = (TextView) rl_listloading
						.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(
						R.string.adding));
				if (downView) {
					rl_listloading.setVisibility(View.GONE);
				} else {
					rl_listloading.setVisibility(View.VISIBLE);
				}
			}
			downView = false;
		}
	};
	/**
	 * Activity-level hide, posted after a reply or an error.
	 */
	Runnable HideLoadIngR = new Runnable() {
		@Override
		public void run() {
			if (rl_listloading != null) {
				rl_listloading.setVisibility(View.GONE);
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}

	}
}
