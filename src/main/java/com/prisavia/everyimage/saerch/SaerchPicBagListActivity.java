/*
 * Grid of picture bags found for the "titletxt" search term, paged in from the server 20 at a time
 * into the shared SAERCH group of PicBagShowListManage. That group is cleared when the screen is
 * created. InitData requests page request_num, KSetGetData parses the reply into the group or, on
 * an I/O or server error, steps the page back, and KGetDataCallBack then refreshes the adapter.
 * ListAdpart's scroll listener drives the later pages, guarded by the loading, error and finished
 * flags, while a Handler posts the runnables that show and hide the loading and finished banner.
 * Tapping a cell opens ImgListActivity for that bag.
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

public class SaerchPicBagListActivity extends MyActivity implements
		View.OnClickListener
{
	private Context mContext = this;
	private GridView gv_view = null;
	private RelativeLayout rl_listloading = null;
	/**
	 * True from the request until KSetGetData handles the reply; onScroll sends nothing while it
	 * is set.
	 */
	private Boolean m_bIsLoading = false;
	private Boolean m_bIsLoadErr = false; // a failed page waits for the user's next scroll
	/**
	 * Parsed from each successful reply; once it is 0, onScroll treats the results as finished.
	 */
	private int m_nAllPageNum = 0;
	/**
	 * Zero-based page index; the request offset is request_num*20.
	 */
	private int request_num = 0;
	private ListAdpart listdapter = null;
	/**
	 * Set once the finished banner is shown and not cleared here, so no more pages are requested
	 * after that.
	 */
	private Boolean m_bIsLoadingOver = false;
	private Handler m_oLoadHandler = new Handler();
	private final int LOADINGDELYTIME = 0;
	/**
	 * Count of bags held after the last successful reply, used by onScroll as its prefetch
	 * threshold.
	 */
	private int m_nFirstPageNum = 0; 
	
	private String m_sTitleTxt = "";
	private TextView tv_tips = null;

	@Override
	protected void KCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_saerch_picbag);
		// The search group is shared, so it is emptied here so that results from an earlier search
		// are gone before the first request.
		PicBagShowListManage.GetInstance()
				.GetPicListData(ShowPicBagListData.SAERCH).Clear();
		m_sTitleTxt = getIntent().getStringExtra("titletxt");
		super.KCreate(savedInstanceState, 2);
	}
	
	public BasePicGroup GetPicBagGroup()
	{
		return PicBagShowListManage.GetInstance().GetPicListData(
				ShowPicBagListData.SAERCH);
	}

	@Override
	public void MyResume(Context mContext)
	{
		super.MyResume(mContext);
	}

	@Override
	public void MyPause(Context mContext)
	{
		super.MyPause(mContext);
	}

	@Override
	public void KInit()
	{
		// Starts again from the first page each time KInit runs.
		request_num = 0;
		InitView();
		InitData();
		super.KInit();
	}

	private void InitView()
	{
		rl_listloading = (RelativeLayout) findViewById(R.id.rl_listloading);
		rl_listloading.setVisibility(View.GONE);
		gv_view = (GridView)findViewById(R.id.gv_view);
		tv_tips = (TextView)findViewById(R.id.tv_tips);
	}

	private void InitAdapter()
	{
		if (listdapter == null)
		{
			listdapter = new ListAdpart();
			gv_view.setAdapter(listdapter);
		}
		else
		{
			listdapter.notifyDataSetChanged();
		}
	}

	// Requests the next page of search results (20 per page)
	private void InitData()
	{
		// No request is made and m_bIsLoading stays false when IsNetWorkConnected reports no network.
		if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
		{
			m_bIsLoading = true;
			// A zero delay still posts the banner to run after the current message instead of at
			// once.
			m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
			int size = this.GetPicBagGroup().PicBagListSize();
			// Offset example: request_num 2 sends "40", the first item of the third page.
			String reqhttp = ReqHttpData.GetInstance().ReqSearchListData(
					mContext,m_sTitleTxt,String.valueOf(request_num*20));
			KInitData(reqhttp, 1);
		}
	}

	@Override
	public void KSetGetData(String callback)
	{
		if (!callback.equals(KHttp.IOERR)
				&& !callback.equals(KHttp.SEVERERR))
		{
			// Integer.valueOf throws NumberFormatException unless the parser returns a decimal
			// integer string.
			m_nAllPageNum = Integer.valueOf(CBackHttpData.GetInstance()
					.AnalyticalHomeCollecTionCallBack(callback,
							ShowPicBagListData.SAERCH));
			// Read after parsing, so it includes the page just added.
			m_nFirstPageNum = this.GetPicBagGroup().PicBagListSize();
			m_bIsLoading = false;
			super.KSetGetData(callback);
		}
		else
		{
			// The failed page is asked for again on the next scroll.
			if (request_num > 0)
			{
				request_num--;
			}
			m_bIsLoadErr = true;
			m_bIsLoading = false;
			m_oLoadHandler.post(HideLoadIngR);
		}
	}

	@Override
	public void KGetDataCallBack()
	{
		super.KGetDataCallBack();
		NoData();
		InitAdapter();
		// The banner stays up for 800 ms after the grid refresh.
		m_oLoadHandler.postDelayed(HideLoadIngR, 800);
	}

	/**
	 * Only shows the empty-result tip; nothing here hides it again.
	 */
	private void NoData()
	{
		if (this.GetPicBagGroup().PicBagListSize() == 0)
		{
			tv_tips.setVisibility(View.VISIBLE);
		} 
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		}
	}

	public class ListAdpart extends BaseAdapter implements
			AbsListView.OnScrollListener
	{
		private int imgWH = 0;

		public ListAdpart()
		{
			gv_view.setOnScrollListener(this);
			// Half the screen width, so 1080 px gives 540; it is used for both sides, so each
			// image is square.
			imgWH = (int) ((float)PhoneAttribute.GetInstance().GetScWidth(mContext) / (float)2);
		}

		class ViewHolder
		{
			TextView tv_name;
			ImageView iv_img;
			PicBagData data;
		}

		@Override
		public int getCount()
		{
			return GetPicBagGroup().PicBagListSize();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			PicBagData data = GetPicBagGroup().GetPicDataForItemPos(
					position);
			ViewHolder viewholder = null;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_img, null);
				viewholder = new ViewHolder();
				convertView.setTag(viewholder);
			}
			else
			{
				viewholder = (ViewHolder) convertView.getTag();
			}
			
			// The bound bag is kept in the holder so the click handler opens whatever this reused
			// view currently shows.
			viewholder.data = data;
			viewholder.iv_img = (ImageView) convertView
					.findViewById(R.id.iv_img);
			PhoneAttribute.GetInstance().SetViewWH(viewholder.iv_img, imgWH,imgWH);
			
			viewholder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewholder.tv_name.setText(data.GetName());
			
			PhoneAttribute
					.GetInstance()
					.disPlayImage(
							mContext,
							data.GetPicUrl(),
							viewholder.iv_img,
							PhoneAttribute.GetInstance().GetListFile(),
							R.drawable.appicon_pg,
							new KImgMemoryTools.BitMapProssesListener()
							{
								@Override
								public void OnStart()
								{
								}

								@Override
								public void OnProsses(int percent,int currentsize)
								{
									
								}

								@Override
								public void OnComplete(ImageView imageview,
										Bitmap bitmap,TextView tv)
								{
									if (imageview != null && bitmap != null)
									{
										imageview.setImageBitmap(bitmap);
									}
								}

								@Override
								public void OnErr()
								{
								}
							});
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ViewHolder vh = (ViewHolder) v.getTag();
					Intent intent = new Intent(mContext,ImgListActivity.class);
					intent.putExtra("picbagid", vh.data.GetID());
					intent.putExtra("picbagtype", ShowPicBagListData.SAERCH);
					startActivity(intent);
				}
			});
			return convertView;
		}

		// Loads the next page when the grid nears the end of the loaded items
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount)
		{
			// No request goes out while one is in flight or after a failure; the failure flag
			// clears on the next scroll state change.
			if (m_bIsLoading || m_bIsLoadErr)
			{
				return;
			}
			// Prefetch rule: with 20 bags loaded, first visible item 12 and 4 items visible, 16 >=
			// 15 triggers the next page.
			if ((firstVisibleItem + visibleItemCount) >= (m_nFirstPageNum - 5))
			{
				if (m_nAllPageNum != 0 && !m_bIsLoadingOver)
				{
					// Without a network the page index is not advanced, so the same check runs
					// again on the next scroll callback.
					if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
					{
						request_num++;
						InitData();
					}
				}
				else
				{
					// Guard so the finished banner is posted at most once.
					if(!m_bIsLoadingOver)
					{
						m_oLoadHandler.post(ShowLoadIngOverR);
						m_bIsLoadingOver = true;
					}
				}
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			// Any scroll state change, such as the user starting a new scroll, lets a failed page
			// be asked for again.
			m_bIsLoadErr = false;
		}

		/**
		 * Shows the finished message, then hides it after 5 seconds.
		 */
		Runnable ShowLoadIngOverR = new Runnable()
		{
			@Override
			public void run()
			{
				if (rl_listloading != null)
				{
					TextView tv_textloading = (TextView) rl_listloading
							.findViewById(R.id.tv_textloading);
					tv_textloading.setText(SaerchPicBagListActivity.this
							.getResources().getString(R.string.load_finished));
					rl_listloading.setVisibility(View.VISIBLE);
					m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
				}
			}
		};

		/**
		 * Does the same as the activity-level HideLoadIngR; code inside the adapter, such as
		 * ShowLoadIngOverR, refers to this one.
		 */
		Runnable HideLoadIngR = new Runnable()
		{
			@Override
			public void run()
			{
				if (rl_listloading != null)
				{
					rl_listloading.setVisibility(View.GONE);
				}
			}
		};
	}

	/**
	 * Shows the banner with the adding message; InitData posts it for each request.
	 */
	Runnable ShowLoadIngR = new Runnable()
	{
		@Override
		public void run()
		{
			if (rl_listloading != null)
			{
				TextView tv_textloading = (TextView) rl_listloading
						.findViewById(R.id.tv_textloading);
				tv_textloading.setText(SaerchPicBagListActivity.this
						.getResources().getString(R.string.adding));
				rl_listloading.setVisibility(View.VISIBLE);
			}
		}
	};

	Runnable HideLoadIngR = new Runnable()
	{
		@Override
		public void run()
		{
			if (rl_listloading != null)
			{
				rl_listloading.setVisibility(View.GONE);
			}
		}
	};
}
