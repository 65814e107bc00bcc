/*
 * Lets the user pick one of their own picture bags from a paged grid, reports the choice through
 * EventManage and then closes. The bags live in the shared PicBagShowListManage list for
 * MYUSERPICBAG. The adapter reads its count and rows straight from that list, so each parsed page
 * appears once KGetDataCallBack refreshes the adapter. InitData requests pages of 20 by offset
 * request_num*20. The grid's scroll listener asks for the next page near the end, guarded by the
 * loading, error and loading-over flags. The type extra picks the header label and which event a
 * tap fires.
 */
package com.prisavia.everyimage.mainui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimg.event.EventManage;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;

public class ChoosePicBagActivity extends MyActivity implements
		OnClickListener {
	private Context mContext = this;
	private GridView gv_view = null;
	private Button btn_new = null;
	private Button btn_cancel = null;
	private RelativeLayout rl_listloading = null;
	private ListAdpart listdapter = null;
	private Handler m_oLoadHandler = new Handler();
	private  final int LOADINGDELYTIME = 0;
	/**
	 * Set from the held list's size on the cached path and from the parse result after each
	 * response; if it is zero when the grid nears its end, paging is marked over.
	 */
	private int m_nAllPageNum = 0;
	/**
	 * Zero-based page index: InitData sends offset request_num*20, so page 2 asks from item 40.
	 */
	private int request_num = 0;
	/**
	 * Once set it is never cleared, so no further page is requested while this activity lives.
	 */
	private Boolean m_bIsLoadingOver = false;
	private Boolean m_bIsLoading = false;
	private Boolean m_bIsLoadErr = false; // a failed page waits for the user's next scroll
	private ShowPicBagListData m_oShowPicBagType;
	private String m_sOtherUserID = "";
	private String m_sMyUserID = "";
	private String m_sType = "";
	private TextView tv_tips_txt = null;

	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sub_pic);
		// A recreated activity takes its IDs and type from the saved bundle instead of the intent;
		// onSaveInstanceState writes the same three keys.
		if(savedInstanceState != null){
			m_sOtherUserID = savedInstanceState.getString("m_sOtherUserID");
			m_sMyUserID = savedInstanceState.getString("m_sMyUserID");
			m_sType = savedInstanceState.getString("m_sType");
		}else{
			m_sType = getIntent().getStringExtra("type");
			// Both IDs come from the current user, so the request passes the same ID twice.
			m_sOtherUserID = UserCenter.GetInstance(mContext).GetUserData().GetID();
			m_sMyUserID = UserCenter.GetInstance(mContext).GetUserData().GetID();
		}
		Init();
		super.KCreate(savedInstanceState,3);
		super.KGetDataCallBack();
	}

	@Override
	public void MyResume(Context context) {
		super.MyResume(context);
	}

	@Override
	public void MyPause(Context context) {
		super.MyPause(context);
	}

	private void Init(){


		request_num = 0;
		InitView();
		m_oShowPicBagType = ShowPicBagListData.MYUSERPICBAG;	
		// If the shared manager already holds this list, it is shown from memory and no request is
		// sent; paging then goes on from the page the held bags end in (the next scroll steps
		// request_num first), so the bags they lack still load.
		if(PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).PicBagListSize() > 0)
		{
			m_nAllPageNum = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).PicBagListSize();
			// For example, 45 held bags give 45/20-1 = 1, so the next step asks from offset 40; 10
			// bags give -1, so the next step asks from offset 0.
			request_num = m_nAllPageNum / 20 - 1;
			InitAdapter();
			super.KGetDataCallBack();
		}else{
			InitData();
		}

	}
	
  private void InitView(){
    gv_view = (GridView)findViewById(R.id.gv_view);
    btn_new = (Button)findViewById(R.id.btn_new);
    btn_new.setOnClickListener(this);
    btn_cancel = (Button)findViewById(R.id.btn_cancel);
    btn_cancel.setOnClickListener(this);   
    tv_tips_txt = (TextView)findViewById(R.id.tv_tips_txt);
    // The type must be an integer string or Integer.valueOf throws; 1 and 2 share one label, 3 has
    // another, and other values keep the layout's text.
    switch (Integer.valueOf(m_sType)){
    case 1:
    case 2:
    	tv_tips_txt.setText("收藏至");
    	break;
    case 3:
    	tv_tips_txt.setText("上传至");
    	break;
    default:   	
    	break;
    }
  }


	/**
	 * The first call creates the adapter, whose constructor also hooks the grid's scroll listener;
	 * later calls only refresh it from the shared list.
	 */
	private void InitAdapter(){
		if(listdapter == null){
			listdapter = new ListAdpart();
			gv_view.setAdapter(listdapter);
		}else{
			listdapter.notifyDataSetChanged();			
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("m_sMyUserID",m_sMyUserID);
		outState.putString("m_sOtherUserID",m_sOtherUserID);
		outState.putString("m_sType",m_sType);
	}

	private void InitData(){
		PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType)
				.PicBagListSize();
		// Without a network nothing is sent and m_bIsLoading stays false; with one, the flag stays
		// set until KSetGetData clears it, so onScroll cannot start a second request meanwhile.
		if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
		{
		m_bIsLoading = true;
		String reqhttp =ReqHttpData.GetInstance().ReqUserPicGatherListData(mContext, 
																m_sMyUserID, 
																m_sOtherUserID,
																String.valueOf(request_num*20));
		
		KInitData(reqhttp,1);
		}
	}
	
	public void KSetGetData(String httpcallback){
		// On an IO or server error the response is not parsed, but the page counter is stepped
		// back and the loading flag is still cleared so scrolling can request the page again.
		if(!httpcallback.equals(KHttp.IOERR) && !httpcallback.equals(KHttp.SEVERERR)){
			// A good response is parsed into the shared list for the current kind, and its result
			// decides whether paging goes on.
			m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(httpcallback
					,m_oShowPicBagType);
		}else{
			m_bIsLoadErr = true;
			if(request_num > 0) request_num--;
		}
		m_bIsLoading = false;
		super.KSetGetData(httpcallback);
	}	
	@Override
	public void KGetDataCallBack(){
		// The adapter is refreshed after the base handling, so newly parsed bags show in the grid.
		super.KGetDataCallBack();
		InitAdapter();
	}
	
	public class ListAdpart extends BaseAdapter implements
			OnScrollListener {
		
		public ListAdpart() {
			super();
			gv_view.setOnScrollListener(this);
		}

		@Override
		public int getCount() {
			return PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType)
					.PicBagListSize();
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
			View contentView = null;
			ViewHolder holder = null;
			// Rows come from the shared list by position, so count and rows stay in step with
			// whatever has loaded.
			final PicBagData data = PicBagShowListManage.GetInstance().GetPicListData(m_oShowPicBagType)
					.GetPicDataForItemPos(pos);
			;
			if (convertView == null) {
				contentView = LayoutInflater.from(mContext).inflate(
						R.layout.item_txt, null);
				holder = new ViewHolder();
				contentView.setTag(holder);
			} else {
				contentView = convertView;
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_picbag_name= (TextView) contentView
					.findViewById(R.id.tv_picbag_name);
			holder.tv_picbag_name.setText(data.GetName());

			// The tapped bag is read from the row's holder, which is rebound on every getView, so
			// a recycled row reports the bag it shows now.
			holder.ndata = data;
			contentView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ViewHolder vh = (ViewHolder) v.getTag();
					// Type 2 sends the bag ID as a string; every other type sends both type and ID
					// as ints, so both must parse as integers. The chooser closes after either.
					if(m_sType.equals("2"))
					{
					EventManage.GetInstance().GetSubPicEvent(vh.ndata.GetID());
					}else{
					EventManage.GetInstance().GetSubToPicBagEvent(Integer.valueOf(m_sType),Integer.valueOf(vh.ndata.GetID()));
					}
					finish();
				}
			});
			return contentView;
		}

		class ViewHolder {
			TextView tv_picbag_name;	
			PicBagData ndata;

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 到达底部图片没有加载的时候，自动加载
			if(!m_bIsLoading && !m_bIsLoadErr){
				int lastVisibleIndex = firstVisibleItem + visibleItemCount;
				// For example, with 40 bags, 30 first visible and 6 visible, 36 >= 35 starts the
				// next page.
				if (lastVisibleIndex >= getCount()-5) {
					if (m_nAllPageNum != 0 && !m_bIsLoadingOver) {
						// The network is checked before request_num steps, so the index only
						// advances when InitData will send.
						if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext)){
							request_num++;
							InitData();
						}
					} else if (!m_bIsLoadingOver) {
						m_bIsLoadingOver = true;
					}
				}
			}
			
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any state change, including the scroll stopping, re-arms loading after an error.
			m_bIsLoadErr = false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_new:
			// The new-bag screen gets the same type, and this chooser closes at once.
			Intent intent = new Intent(mContext,AddNewPicBagActivity.class);
			intent.putExtra("type", m_sType);
			startActivity(intent);
			this.finish();
			break;
		case R.id.btn_cancel:
			this.finish();
			break;

		default:
			break;
		}
	}


}
