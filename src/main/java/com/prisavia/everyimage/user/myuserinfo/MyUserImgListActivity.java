/*
 * Shows the images of one of the user's own picture bags in a sticky-header grid and loads them
 * from the server in pages of 20 as the user scrolls. KCreate finds the bag id and user id, looks
 * the bag up in the shared MYUSERPICBAG list and empties the shared MYUSER image list and hot-user
 * cache. KInit builds the views and sends the first request. KSetGetData hands each response to a
 * parser with that bag and list, and KGetDataCallBack builds or refreshes the adapter. The scroll
 * handler, the load-more event and the response code share request_num, m_nAllPageNum and three
 * flags to decide when the next page is requested and when the finished notice shows. A popup menu
 * offers subscribe, upload, move, edit and delete, and tapping a cell opens a reader chosen by the
 * stored reading style.
 */
package com.prisavia.everyimage.user.myuserinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.ChangeuserPicBagTypeEnum;
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.PicItemData;
import com.prisavia.everyimage.data.PicListData;
import com.prisavia.everyimage.data.SevaPicState;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.mainui.BrowseModeContextActivity;
import com.prisavia.everyimage.mainui.PicBagGetHotActivity;
import com.prisavia.everyimage.mainui.ChoresContentActivity;
import com.prisavia.everyimage.manage.PicBagHotManage;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.manage.PicShowListManage;
import com.prisavia.everyimage.other.SeeImgModelActivity;
import com.prisavia.everyimage.stickygridheaders.StickyGridHeadersGridView;
import com.prisavia.everyimage.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.SelectableRoundedImageView;
import com.prisavia.haoduo.mvp.upload.ActivityUploadPics;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserLoginActivity;
import com.prisavia.everyimg.event.ChangePicListHead;
import com.prisavia.everyimg.event.ClickHotEvent;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.LoadNewDataList;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

public class MyUserImgListActivity extends MyActivity implements View.OnClickListener
{
	/**
	 * Held as a field so the inner adapter, the popup and the anonymous listeners can use the
	 * activity as a Context.
	 */
	private Context mContext = this;
	/**
	 * 图片列表
	 */
	private StickyGridHeadersGridView gv_imglist = null;
	/**
	 * 返回按钮
	 */
	private RelativeLayout relative_back;
	/**
	 * 名称
	 */
	private TextView tv_titlename;
	/**
	 * 加载中
	 */
	private RelativeLayout rl_listloading = null;
	/**
	 * 模式选择码
	 */
	final static int SELCONNENTTYPE = 11;

	/**
	 * 加载等待时间
	 */
	private final int LOADINGDELYTIME = 0;
	/**
	 * 总页数
	 */
	private int m_nAllPageNum = 0;
	/**
	 * 请求次数
	 */
	private int request_num = 0;

	/**
	 * 适配器
	 */
	private ImgListAdpart imglistadpart = null;
	/**
	 * 更多
	 */
	private RelativeLayout relative_more = null;
	/**
	 * 进度
	 */

	private Handler m_oLoadHandler = new Handler();
	/**
	 * 加载结束
	 */
	private Boolean m_bIsLoadingOver = false;
	/**
	 * 图集
	 */
	private String m_sPicBagID = "";

	/**
	 * 阅读模式
	 */
	private String m_sReadingStyle = "";

	/**
	 * 订阅类型
	 */
	private String m_sSubType = "";

	/**
	 * 用户ID
	 */
	private String m_sUserID = "0";

	/**
	 * 设置图片包数据
	 */
	public void SetPicBagData()
	{
		// Always searches the list of type m_oShowPicBagType again and overwrites the cached bag,
		// so that type must be set first, as KCreate does; the result is null when the id is not
		// in that list.
		m_oPicBagData = PicBagShowListManage.GetInstance()
				.GetPicListData(m_oShowPicBagType)
				.GetPicDataForItemID(m_sPicBagID);
	}

	/**
	 * 获取图片包数据
	 */
	public PicBagData GetPicBagData()
	{
		// Searches the list again only while the cached bag is null, so after a successful lookup
		// every call returns the same object.
		if (m_oPicBagData == null)
			m_oPicBagData = PicBagShowListManage.GetInstance()
					.GetPicListData(m_oShowPicBagType)
					.GetPicDataForItemID(m_sPicBagID);
		return m_oPicBagData;
	}

	private PicBagData m_oPicBagData;

	/**
	 * 图片列表数据
	 */
	public PicListData GetPicListData()
	{
		// Fetched from the singleton on each call; this activity cleans the same list in KCreate
		// and after an upload before requesting this bag's pages.
		return PicShowListManage.GetInstance().GetPicListData(
				ShowListType.MYUSER);
	}

	/**
	 * 图包类型
	 */
	private ShowPicBagListData m_oShowPicBagType;

	@Override
	protected void KCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_user_img_list);
		// Set before SetPicBagData, which searches the list of this type.
		m_oShowPicBagType = ShowPicBagListData.MYUSERPICBAG;
		// After a restart both ids come back from the bundle written in onSaveInstanceState; on a
		// fresh start the bag id comes from the launching intent and the user id from the
		// logged-in user.
		if (savedInstanceState != null)
		{
			m_sPicBagID = savedInstanceState.getString("picbagid");
			m_sUserID = savedInstanceState.getString("m_sUserID");
		} else
		{
			m_sPicBagID = getIntent().getStringExtra("picbagid");

			m_sUserID = UserCenter.GetInstance(mContext).GetUserData().GetID();
		}
		SetPicBagData();
		// An album missing from my bags (as after a restart) leaves nothing to show.
		if (m_oPicBagData == null)
		{
			finish();
			return;
		}
		// Both shared caches are emptied so the grid starts blank before the first page of this
		// bag is requested.
		PicShowListManage.GetInstance().GetPicListData(ShowListType.MYUSER)
				.Clean();
		PicBagHotManage.GetInstance().Clear();
		SevaPicState.GetInstance().SetPicBagID(this.m_sPicBagID);
		super.KCreate(savedInstanceState, 3);
	}

	@Override
	public void MyResume(Context c)
	{
		super.MyResume(c);
	}

	@Override
	public void MyPause(Context c)
	{
		super.MyPause(c);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Redraws the grid from the shared list and re-reads the bag name on each resume; the null
		// checks cover a resume before InitView has found the views.
		if (this.imglistadpart != null)
			imglistadpart.notifyDataSetChanged();
		if (this.tv_titlename != null)
			this.tv_titlename.setText(GetPicBagData().GetName());
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * InitView runs before InitData so that the loading view exists when ShowLoadIngR runs and the
	 * grid exists when a response calls InitAdapter; request_num is reset so the first request
	 * asks for offset 0.
	 */
	@Override
	public void KInit()
	{
		/**
		 * 请求参数初始化
		 */
		request_num = 0;
		/**
		 * 视图初始化
		 */
		InitView();
		/**
		 * load数据
		 */
		InitData();
		InitEvent();
		super.KInit();
	}

	/**
	 * 初始化事件
	 */
	public void InitEvent()
	{
		/**
		 * 加载下一批数据
		 */
		EventManage.GetInstance().SetLoadNewDataListEvent(
				new LoadNewDataList()
				{

					@Override
					public void OnLoadNewDataListOK(String picbagid)
					{
						// Events carrying another bag id are ignored.
						if (picbagid.equals(m_sPicBagID))
							InitAdapter();
					}

					@Override
					public void OnLoadNewDataList(String picbagid)
					{
						// Repeats the paging rule of ImgListAdpart.onScroll, but without the
						// m_bIsLoadErr guard or the position check, so a load-more event can ask
						// again right after a failed page; nothing happens before the adapter
						// exists.
						if (picbagid.equals(m_sPicBagID))
						{
							if (imglistadpart != null)
							{
								if (m_bIsLoading)
								{

								} else
								{
									if (m_nAllPageNum != 0
											&& !m_bIsLoadingOver)
									{
										if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
										{
											request_num++;
											InitData();
										}
									} else
									{
										if (!m_bIsLoadingOver)
										{
											m_bIsLoadingOver = true;
											m_oLoadHandler
													.post(ShowLoadIngOverR);
										}
									}
								}
							}
						}
					}
				});
	}

	/**
	 * 读区模式
	 */
	private void SetReadingStyle(final int pos)
	{
		// An empty result means no reading style has been chosen yet.
		m_sReadingStyle = KFileTools.GetInstance().ReadTxtForFile(
				PhoneAttribute.GetInstance().GetSetUpFile(),
				PhoneAttribute.GetInstance().GetIsFullScreenTxt());
		if (m_sReadingStyle.equals(""))
		{
			// The tapped position is kept because the chooser answers through onActivityResult,
			// which then opens the reader at this position.
			this.m_nCurPos = pos;
			Intent intent = new Intent(mContext, SeeImgModelActivity.class);
			startActivityForResult(intent, SELCONNENTTYPE);
		} else
		{
			Intent intent;
			// Style "1" opens BrowseModeContextActivity and any other non-empty value opens
			// ChoresContentActivity; pos is the grid index and pictype is ShowListType.MYUSER, the
			// list this grid shows.
			if (m_sReadingStyle.equals("1"))
				intent = new Intent(mContext, BrowseModeContextActivity.class);
			else
				intent = new Intent(mContext, ChoresContentActivity.class);
			intent.putExtra("pos", pos);
			intent.putExtra("type", "1");
			intent.putExtra("pictype", ShowListType.MYUSER);
			startActivity(intent);
		}
	}

	/**
	 * Grid position kept across the round trip to SeeImgModelActivity; only SetReadingStyle writes
	 * it.
	 */
	int m_nCurPos = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case SELCONNENTTYPE:
			// The style is read again without checking resultCode, so a reader opens even when the
			// chooser returns no choice; a still-empty style falls to the else branch and opens
			// ChoresContentActivity.
			m_sReadingStyle = KFileTools.GetInstance().ReadTxtForFile(
					PhoneAttribute.GetInstance().GetSetUpFile(),
					PhoneAttribute.GetInstance().GetIsFullScreenTxt());
			Intent intent;
			if (m_sReadingStyle.equals("1"))
				intent = new Intent(mContext, BrowseModeContextActivity.class);
			else
				intent = new Intent(mContext, ChoresContentActivity.class);
			intent.putExtra("pos", m_nCurPos);
			intent.putExtra("type", "1");
			intent.putExtra("pictype", ShowListType.MYUSER);
			startActivity(intent);
			break;

		// Request code 5 is the one used when launching ActivityUploadPics. The cached list is
		// cleared and reloaded from the first page.
		case 5:
			StartLoading();
			request_num = 0;
			m_bIsLoadingOver = false;
			PicShowListManage.GetInstance().GetPicListData(ShowListType.MYUSER)
					.Clean();
			InitData();
			break;

		default:
			break;

		}

	}

	/**
	 * 初始化适配器
	 */
	private void InitAdapter()
	{

		// Creates the adapter once, and its constructor attaches the scroll listener; later calls
		// only ask the grid to redraw. Nothing happens before InitView has found the grid.
		if (gv_imglist != null)
		{
			if (imglistadpart == null)
			{
				imglistadpart = new ImgListAdpart();
				gv_imglist.setAdapter(imglistadpart);
			} else
				imglistadpart.notifyDataSetChanged();
		}
	}

	/**
	 * 视图初始化
	 */
	private void InitView()
	{
		gv_imglist = (StickyGridHeadersGridView) findViewById(R.id.gv_imglist);
		// Headers scroll away with the grid instead of staying pinned at the top.
		gv_imglist
				.setAreHeadersSticky(false);
		relative_back = (RelativeLayout) findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		try
		{
			tv_titlename.setText(GetPicBagData().GetName());
			tv_titlename.setTag(GetPicBagData().GetName());
		} catch (NullPointerException e)
		{
			tv_titlename.setText(tv_titlename.getTag().toString());
		}
		btn_sub = (Button) findViewById(R.id.btn_sub);
		btn_sub.setOnClickListener(this);
		rl_listloading = (RelativeLayout) findViewById(R.id.rl_listloading);
		// Stays hidden until InitData posts ShowLoadIngR.
		rl_listloading.setVisibility(View.GONE);
		relative_more = (RelativeLayout) findViewById(R.id.relative_more);
		relative_more.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Keys match the ones KCreate reads when savedInstanceState is not null.
		outState.putString("m_sUserID", m_sUserID);
		outState.putString("picbagid", m_sPicBagID);

	}

	/**
	 * 是否正在加载
	 */
	private Boolean m_bIsLoading = false;
	private Boolean m_bIsLoadErr = false; // a failed page waits for the user's next scroll

	/**
	 * 加载数据
	 */
	private void InitData()
	{
		// Posted rather than run, so the loading view appears on the UI thread's next message-loop
		// pass.
		this.m_oLoadHandler.postDelayed(ShowLoadIngR, 0);
		// The request is sent only when IsNetWorkConnected returns true. Otherwise the loading view
		// shown just above is hidden again after 800 ms.
		if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
		{
			m_bIsLoading = true;
			// The offset is request_num * 20: request_num 0 asks from 0 and request_num 2 asks
			// from 40. A failed response steps request_num back, so the retry asks for the same
			// offset.
			String reqhttp = ReqHttpData.GetInstance().ReqPicListData(mContext,
					m_sPicBagID, m_sUserID, request_num * 20,
					"2");
			KInitData(reqhttp, 1);
		} else
			this.m_oLoadHandler.postDelayed(HideLoadIngR, 800);
	}

	/**
	 * 数据请求回来了
	 * 
	 * @param httpcallback
	 */
	@Override
	public void KSetGetData(String httpcallback)
	{
		// On IOERR or SEVERERR this returns before the parse, so m_nAllPageNum keeps its old
		// value; the page is stepped back and loading is marked finished, and super.KSetGetData
		// hides the loading views.
		if (httpcallback.equals(KHttp.IOERR)
				|| httpcallback.equals(KHttp.SEVERERR))
		{
			if (request_num > 0)
				request_num--;
			m_bIsLoadErr = true;
			m_bIsLoading = false;
			super.KSetGetData(httpcallback);
			return;
		}

		// The raw response, the bag and the shared MYUSER list go to the parser; its return value
		// becomes m_nAllPageNum, which the paging code only compares with 0.
		m_nAllPageNum = CBackHttpData.GetInstance()
				.AnalyticalPicListCallBack2(httpcallback, GetPicBagData(),
						GetPicListData());
		// Cleared before super.KSetGetData, so from here on onScroll may request the next page.
		m_bIsLoading = false;
		super.KSetGetData(httpcallback);
	}

	@Override
	public void KGetDataCallBack()
	{
		// Builds the adapter on the first response and refreshes it on later ones; the loading
		// view is hidden 800 ms later through the same handler.
		InitAdapter();
		this.m_oLoadHandler.postDelayed(HideLoadIngR, 800);
		super.KGetDataCallBack();
	}

	/**
	 * 隐藏加载中动画
	 */
	Runnable HideLoadIngR = new Runnable()
	{
		public void run()
		{
			if (rl_listloading != null)
			{
				rl_listloading.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * 显示加载中动画
	 */
	Runnable ShowLoadIngR = new Runnable()
	{
		public void run()
		{
			if (rl_listloading != null)
			{
				TextView tv_textloading = (TextView) rl_listloading
						.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(R.string.adding));
				rl_listloading.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * 显示加载完成提示
	 */
	Runnable ShowLoadIngOverR = new Runnable()
	{
		public void run()
		{
			if (rl_listloading != null)
			{
				TextView tv_textloading = (TextView) rl_listloading
						.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(R.string.load_finished));
				
				rl_listloading.setVisibility(View.VISIBLE);
				// The finished notice stays up for 5000 ms, then HideLoadIngR hides it.
				m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
			}
		}
	};

	/**
	 * Serves the grid. It gives one cell per item of the shared MYUSER list and a single header
	 * with the bag's cover, description and like count, and its scroll callbacks request the next
	 * page.
	 */
	public class ImgListAdpart extends BaseAdapter implements
			StickyGridHeadersSimpleAdapter, AbsListView.OnScrollListener, View.OnClickListener
	{
		/**
		 * 图片宽高
		 */
		private int imgWH = 0;

		// 为了提高 GridView 的滚动性能，我们使用一个内部类来描述每一个表格的数据
		class ViewHolder
		{
			ImageView iv_img;
			TextView tv_name;
			/**
			 * pos is rewritten on every getView, so the click listener reads the cell's current
			 * position from the tag even after the view is recycled.
			 */
			int pos;
		}

		public ImgListAdpart()
		{
			// The adapter is also the grid's scroll listener, so paging starts only once
			// InitAdapter has created it.
			gv_imglist.setOnScrollListener(this);

			// Cells are square at half the screen width: a 1080-pixel-wide screen gives imgWH 540.
			imgWH = (int) (PhoneAttribute.GetInstance()
					.GetScWidth(mContext) / 2.0F);
		}

		/**
		 * Every header bind uses the single holdview instance and overwrites its fields, so the
		 * header event handlers always reach the most recently bound header views.
		 */
		public class HoldView
		{
			LinearLayout live_view;
			HorizontalScrollView hsc_view;
			ImageView iv_img;
			TextView tv_linknum;
			TextView tv_desc;
			int pos;
		}

		HoldView holdview = new HoldView();

		@Override
		public int getCount()
		{
			// Taken from the shared list on each call, so items added by a parsed response appear
			// after notifyDataSetChanged.
			return GetPicListData().DataListSize();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns null; getView reads items from the list by position instead.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent)
		{
			final PicItemData data = GetPicListData().DataForItemPos(pos);

			ViewHolder holder;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_img, null);

				// 为 convertView 设置一个 holder
				holder = new ViewHolder();
				convertView.setTag(holder);
			} else
			{
				// 直接从 converView 中取出 holder
				holder = (ViewHolder) convertView.getTag();
			}

			holder.pos = pos;

			// Child views are looked up again on every bind, not only at inflation, so the holder
			// in effect only keeps the position.
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// The name label is never shown in this grid.
			holder.tv_name.setVisibility(View.GONE);
			// Loads the item's small image URL into the cell, with appicon_pg as placeholder and
			// the list cache directory; only OnComplete does work, and it sets the bitmap only
			// when both view and bitmap are non-null.
			PhoneAttribute
					.GetInstance()
					.disPlayImage(
							mContext,
							data.GetSPicUrl(),
							holder.iv_img,
							PhoneAttribute.GetInstance().GetListFile(),
							R.drawable.appicon_pg,
							new KImgMemoryTools.BitMapProssesListener()
							{

								@Override
								public void OnStart()
								{
								}

								@Override
								public void OnProsses(int current, int total)
								{
								}

								@Override
								public void OnErr()
								{
								}

								@Override
								public void OnComplete(ImageView view,
										Bitmap bitmap, TextView label)
								{
									if (view != null)
									{
										if (bitmap != null)
										{
											view.setImageBitmap(bitmap);
										}
									}
								}
							});
			// A new listener is set on each bind and reads the position from the holder when
			// clicked, so a recycled view opens the image it now shows.
			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					ViewHolder vh = (ViewHolder) arg0.getTag();
					SetReadingStyle(vh.pos);
				}
			});
			return convertView;
		}

		@Override
		public View getHeaderView(int position, View convertView,
				ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_imglist_head, null);
			}

			
			
			// Both handlers are registered again on every header bind and act only through
			// holdview, so they update whichever header was bound last.
			EventManage.GetInstance().SetClickHotEvent(new ClickHotEvent()
			{

				@Override
				public void OnClickHotEvent()
				{
					// Calls the bag's SetPicBagClickHot, shows the new count when the header views
					// exist, then refreshes the grid.
					GetPicBagData().SetPicBagClickHot();
					if (holdview.tv_linknum != null
							&& holdview.live_view != null)
						holdview.tv_linknum.setText("赞："
								+ GetPicBagData().GetHot());
					InitAdapter();
				}
			});
			EventManage.GetInstance().SetChangePicListHeadEvent(new ChangePicListHead()
			{

				@Override
				public void OnChangePicListHead()
				{
					// Uses the field event, which getHeaderView assigns further down, so it is
					// non-null once any header has been bound.
					PhoneAttribute
					.GetInstance()
					.disPlayImage(
							mContext,
							GetPicBagData().GetPicGatherHeadUrl(),
							holdview.iv_img,
							PhoneAttribute.GetInstance().GetListFile(),
							R.drawable.appicon_pg,
							event);
				}
			});
			holdview.hsc_view = (HorizontalScrollView) convertView
					.findViewById(R.id.hsc_view);
			holdview.tv_desc = (TextView) convertView
					.findViewById(R.id.tv_desc);
			holdview.tv_desc.setText(GetPicBagData().GetDesc());
			holdview.iv_img = (ImageView) convertView
					.findViewById(R.id.iv_img);
			holdview.tv_linknum = (TextView) convertView
					.findViewById(R.id.tv_linknum);
			holdview.live_view = (LinearLayout) convertView
					.findViewById(R.id.live_view);
			// The horizontal strip is always hidden by this method.
			holdview.hsc_view.setVisibility(View.GONE);
			
			// Rebuilt on each bind; besides setting the bitmap it calls InitAdapter, so the grid
			// refreshes when the cover finishes loading.
			event = new KImgMemoryTools.BitMapProssesListener()
			{

				@Override
				public void OnStart()
				{
				}

				@Override
				public void OnProsses(int current, int total)
				{
				}

				@Override
				public void OnErr()
				{
				}

				@Override
				public void OnComplete(ImageView view, Bitmap bitmap,
						TextView label)
				{
					if (view != null)
					{
						if (bitmap != null)
						{
							view.setImageBitmap(bitmap);
						}
					}
					InitAdapter();
				}
			};
			
			// The cover is square at the full screen width.
			PhoneAttribute
					.GetInstance()
					.SetViewWH(
							holdview.iv_img,
							PhoneAttribute.GetInstance().GetScWidth(mContext),
							PhoneAttribute.GetInstance().GetScWidth(mContext));

			holdview.tv_linknum.setText("赞：" + GetPicBagData().GetHot());
			
			PhoneAttribute
					.GetInstance()
					.disPlayImage(
							mContext,
							GetPicBagData().GetPicGatherHeadUrl(),
							holdview.iv_img,
							PhoneAttribute.GetInstance().GetListFile(),
							R.drawable.appicon_pg,
							event);

			// Tapping the header opens UserImgListChangeActivity in SETHEADPIC mode for this bag.
			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					Intent intentImg = new Intent(mContext,
							UserImgListChangeActivity.class);
					intentImg.putExtra("picbagid", m_sPicBagID);
					intentImg.putExtra("changetype",
							ChangeuserPicBagTypeEnum.SETHEADPIC);
					mContext.startActivity(intentImg);
				}
			});
			return convertView;
		}
		
		/**
		 * Listener shared with the ChangePicListHead handler; null until getHeaderView first runs.
		 */
		KImgMemoryTools.BitMapProssesListener event = null;
		@Override
		public long getHeaderId(int position)
		{
			// Every position gets header id 1, so all items sit under one header.
			return 1;
		}

		/**
		 * Fills the strip with at most 10 tiles. With 10 or fewer users there is one tile per user
		 * plus a final more tile, so 4 users give 5 tiles with index 4 as more. With more than 10
		 * users size stays 10, so users 0 to 8 are shown and tile 9 is more.
		 */
		private void AddHead(LinearLayout live_view)
		{
			live_view.removeAllViews();
			int size = 10;
			if (PicBagHotManage.GetInstance().UserHouUserListSize() <= 10)
				size = PicBagHotManage.GetInstance().UserHouUserListSize() + 1;
			for (int i = 0; i < size; ++i)
			{
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.item_head, null);
				SelectableRoundedImageView iv_head = (SelectableRoundedImageView) view
						.findViewById(R.id.iv_head);
				// The last tile shows the fixed more icon instead of a user picture.
				if (size == i + 1)
					iv_head.setImageResource(R.drawable.more_piclisthot_icon);
				else
					PhoneAttribute
							.GetInstance()
							.disPlayImage(
									mContext,
									PicBagHotManage.GetInstance()
											.GetHouUserListForItem(i)
											.GetPicUrl(),
									iv_head,
									PhoneAttribute.GetInstance()
											.GetUserHeadCacheFile(),
									R.drawable.userhead, null);
				// The tile index is stored as a string tag and parsed back in onClick.
				view.setTag(String.valueOf(i));
				final int visibleCount = size;
				view.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View arg0)
					{
						String value = (String) arg0.getTag();
						StatService.onEvent(mContext,
								"more_hot_userlist_click", GetPicBagData()
										.GetName());
						// Every tap logs the stat event, but only the last tile opens
						// PicBagGetHotActivity.
						if (visibleCount == Integer.valueOf(value) + 1)
						{
							Intent intent = new Intent(mContext,
									PicBagGetHotActivity.class);
							intent.putExtra("picbagid", m_sPicBagID);
							startActivity(intent);
						}
					}
				});
				live_view.addView(view);
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount)
		{
			// m_bIsLoading is set when a request is sent and cleared when its response arrives,
			// an error included. While it is set, scrolling never starts another request.
			if (m_bIsLoading || m_bIsLoadErr)
			{
			} else
			{

				// Fires once the visible range reaches the next-to-last item: with 20 items, a
				// first visible item of 14 and 6 visible give 20 >= 19. An empty list gives a
				// threshold of -1, so the test passes at once.
				if (firstVisibleItem + visibleItemCount >= getCount() - 1)
				{
					// A page count of 0 is treated as "no more pages". The finished notice is
					// posted only once, because m_bIsLoadingOver stays true until the list is
					// loaded again after an upload.
					if (m_nAllPageNum != 0 && !m_bIsLoadingOver)
					{
						// Without a network nothing is sent and request_num stays unchanged.
						if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
						{
							request_num++;
							InitData();
						}
					} else
					{
						if (!m_bIsLoadingOver)
						{
							m_bIsLoadingOver = true;
							m_oLoadHandler.post(ShowLoadIngOverR);
						}
					}
				}
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			// Any scroll state change clears the error flag, so the next onScroll after a failure
			// may ask for the page again.
			m_bIsLoadErr = false;
		}

		@Override
		public void onClick(View arg0)
		{
		}
	}

	/**
	 * 订阅按钮
	 */
	private Button btn_sub = null;

	@Override
	public void onBackPressed()
	{
		// Removes the LoadNewDataListOK listener before leaving, as the back button in onClick
		// also does.
		EventManage.GetInstance().ClearLoadNewDataListOKEvent();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.relative_back:
			EventManage.GetInstance().ClearLoadNewDataListOKEvent();
			finish();
			break;
		case R.id.relative_more:
			// A new menu popup is built and shown, anchored to the more button, on every tap.
			new PopUpWindowsMenu(mContext, relative_more);
			break;
		default:
			break;
		}
	}

	/**
	 * A full-screen popup with five square actions: subscribe, move, upload, edit bag info and
	 * delete. The constructor shows it and then binds its buttons.
	 */
	public class PopUpWindowsMenu extends PopupWindow implements
			View.OnClickListener
	{
		/**
		 * 上传图片
		 */
		private RelativeLayout relative_uploadpic = null;
		/**
		 * 评论
		 */
		private RelativeLayout relative_comment = null;
		/**
		 * 修改资料
		 */
		private RelativeLayout relative_changepicbag = null;
		/**
		 * 删除
		 */
		private RelativeLayout relative_delete = null;
		/**
		 * 订阅
		 */
		private RelativeLayout relative_sub = null;
		/**
		 * 订阅文字
		 */
		private TextView tv_sub = null;
		/**
		 * 进度
		 */
		private Handler handler = new Handler();
		/**
		 * 订阅图标
		 */
		private ImageView iv_sub = null;

		public PopUpWindowsMenu(Context mContext, View parent)
		{
			super(mContext);
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater
					.inflate(R.layout.item_popupwindows_menu, null);
			if (view == null)
				return;
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// The popup fills the screen, is focusable and outside-touchable, and is shown below
			// the anchor before InitView binds the buttons.
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			this.showAsDropDown(parent, 0, 0);
			this.update();

			InitView(view, mContext);
			RelativeLayout relative_ontouch = (RelativeLayout) view
					.findViewById(R.id.relative_ontouch);
			// Any touch on relative_ontouch dismisses the popup; returning false leaves the event
			// unconsumed.
			relative_ontouch.setOnTouchListener(new View.OnTouchListener()
			{

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					dismiss();
					return false;
				}
			});
		}

		private void InitView(View view, Context context)
		{
			// Each of the five tiles is a quarter of the screen width minus 1, so a
			// 1080-pixel-wide screen gives 269.
			int viewWH = PhoneAttribute.GetInstance().GetScWidth(context)
					/ 4 - 1;
			tv_sub = (TextView) view.findViewById(R.id.tv_sub);
			relative_uploadpic = (RelativeLayout) view
					.findViewById(R.id.relative_uploadpic);
			relative_comment = (RelativeLayout) view
					.findViewById(R.id.relative_comment);
			relative_changepicbag = (RelativeLayout) view
					.findViewById(R.id.relative_changepicbag);
			relative_delete = (RelativeLayout) view
					.findViewById(R.id.relative_delete);
			relative_sub = (RelativeLayout) view.findViewById(R.id.relative_sub);
			iv_sub = (ImageView) view.findViewById(R.id.iv_sub);
			relative_uploadpic.setOnClickListener(this);
			relative_comment.setOnClickListener(this);
			relative_changepicbag.setOnClickListener(this);
			relative_delete.setOnClickListener(this);
			relative_sub.setOnClickListener(this);
			PhoneAttribute.GetInstance().SetViewWH(relative_uploadpic, viewWH,
					viewWH);
			PhoneAttribute.GetInstance().SetViewWH(relative_comment, viewWH,
					viewWH);
			PhoneAttribute.GetInstance().SetViewWH(relative_changepicbag,
					viewWH, viewWH);
			PhoneAttribute.GetInstance().SetViewWH(relative_delete, viewWH,
					viewWH);
			PhoneAttribute.GetInstance()
					.SetViewWH(relative_sub, viewWH, viewWH);

			// Sets the icon and label from the bag's current collect state; iv_sub must already be
			// found, as it is above.
			SubPicGatherType(tv_sub);
		}

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.relative_sub:
				SubPicGather();
				break;

			case R.id.relative_comment:
			{
				Intent intentImg = new Intent(mContext,
						UserImgListChangeActivity.class);
				intentImg.putExtra("picbagid", m_sPicBagID);
				// This entry opens UserImgListChangeActivity in MOVE mode.
				intentImg.putExtra("changetype", ChangeuserPicBagTypeEnum.MOVE);
				mContext.startActivity(intentImg);
			}
				break;
			case R.id.relative_uploadpic:
				// Upload needs a logged-in user; otherwise only the login screen opens.
				if (!UserCenter.GetInstance(mContext).GetUserData().IsLoGin())
				{
					Intent intent = new Intent(mContext, UserLoginActivity.class);
					mContext.startActivity(intent);
					break;
				}
			{
				Intent intentImg = new Intent(mContext, ActivityUploadPics.class);
				intentImg.putExtra("typeid", m_sPicBagID);
				intentImg.putExtra("picbagtype", m_oShowPicBagType);
				// Started for result with code 5, which onActivityResult answers by clearing and
				// reloading the list from the first page.
				startActivityForResult(intentImg, 5);
			}
				break;
			case R.id.relative_changepicbag:
			{
				Intent intent = new Intent(mContext,
						ChangePicBagInfoActivity.class);
				intent.putExtra("picbagid", m_sPicBagID);
				intent.putExtra("picbagtype", m_oShowPicBagType);
				startActivity(intent);
			}

				break;
			case R.id.relative_delete:
			{
				Intent intentImg = new Intent(mContext,
						UserImgListChangeActivity.class);
				intentImg.putExtra("picbagid", m_sPicBagID);
				// Delete opens the same change screen in DEL mode.
				intentImg.putExtra("changetype", ChangeuserPicBagTypeEnum.DEL);
				mContext.startActivity(intentImg);
			}
				break;
			default:
				break;
			}

		}

		/**
		 * 订阅进程
		 */
		Runnable SubPicGatherR = new Runnable()
		{
			public void run()
			{
				// Sets the bag's collect state from m_sSubType, then makes the icon, label and
				// MYSUB list follow that state; GetSubEvent(2) fires in both branches.
				GetPicBagData().SetIsCollect(m_sSubType);
				if (GetPicBagData().GetIsCollect())
				{
					StatService.onEvent(mContext, "topic_collect_click",
							GetPicBagData().GetName());
					iv_sub.setBackgroundResource(R.drawable.mysub_two_icon);
					tv_sub.setText("已订阅");
					PicBagShowListManage.GetInstance()
							.GetPicListData(ShowPicBagListData.MYSUB)
							.AddList(GetPicBagData());
					EventManage.GetInstance().GetSubEvent(2);
				} else
				{
					StatService.onEvent(mContext, "topic_collect_cancel_click",
							GetPicBagData().GetName());
					iv_sub.setBackgroundResource(R.drawable.mysub_one_icon);
					tv_sub.setText("未订阅");
					PicBagShowListManage.GetInstance()
							.GetPicListData(ShowPicBagListData.MYSUB)
							.Remove(GetPicBagData());
					EventManage.GetInstance().GetSubEvent(2);
				}
			}
		};

		/**
		 * 订阅图包
		 */
		private void SubPicGather()
		{
			// Without a network only a toast is shown; without a login only the login screen
			// opens.
			if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
			{
				KPhoneTools
						.GetInstance()
						.ShowToastCENTER(
								mContext,
								mContext.getResources().getString(
										R.string.isnetwork));
				return;
			}
			if (!UserCenter.GetInstance(mContext).GetUserData().IsLoGin())
			{
				Intent intent = new Intent(mContext, UserLoginActivity.class);
				startActivity(intent);
				return;
			}
			// Type "1" is chosen when GetIsCollect is false and "2" when it is true.
			if (!GetPicBagData().GetIsCollect())
				m_sSubType = "1";
			else if (GetPicBagData().GetIsCollect())
				m_sSubType = "2";
			// The request runs on a new thread. SubPicGatherR is posted to m_oLoadHandler, which
			// was created with the activity on the main thread, so the views change there.
			new Thread()
			{
				public void run()
				{
					ReqHttpData.GetInstance().ReqSubPicGatherListData(mContext,
							GetPicBagData().GetID(), m_sSubType);
					m_oLoadHandler.postDelayed(SubPicGatherR, 0);
				}
			}.start();
		}

		private void SubPicGatherType(TextView tv_sub)
		{
			if (GetPicBagData().GetIsCollect())
			{
				iv_sub.setBackgroundResource(R.drawable.mysub_two_icon);
				tv_sub.setText("已订阅");
			} else
			{
				iv_sub.setBackgroundResource(R.drawable.mysub_one_icon);
				tv_sub.setText("未订阅");
			}
		}

		/**
		 * 移除
		 */
		private Runnable Remove = new Runnable()
		{
			public void run()
			{
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "移除成功");

				// Removes this bag from the MYUSERPICBAG list by its id.
				PicBagShowListManage
						.GetInstance()
						.GetPicListData(ShowPicBagListData.MYUSERPICBAG)
						.RemoveToID(m_sPicBagID);
				// Integer.valueOf needs m_sPicBagID to be a decimal integer string, or it throws
				// NumberFormatException; after the event the activity finishes and the popup is
				// dismissed.
				EventManage
						.GetInstance()
						.GetPicBagDeleteEvent(1,
								Integer.valueOf(m_sPicBagID));
				finish();
				PopUpWindowsMenu.this.dismiss();
			}
		};
	}
}
