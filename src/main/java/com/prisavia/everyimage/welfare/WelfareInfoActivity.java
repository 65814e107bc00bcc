/*
 * Shows one welfare item, found in WelfareManage by the "id" intent extra, along with a list of
 * its pictures fetched from the server. KInit reads the cached item, binds the views, builds the
 * title bar and fills the fields from the item. When the device is online, it then starts the
 * request through KInitData. The reply arrives in KSetGetData, which fills m_zPicUrl, and
 * KGetDataCallBack refreshes the list adapter that reads those URLs. Taps on the shop row or the
 * buy text log a statistics event and open the shop or goods URL with an ACTION_VIEW intent; a
 * title button opens ContactsActivity.
 */
package com.prisavia.everyimage.welfare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.WelfareData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.WelfareManage;
import com.prisavia.everyimage.uitools.ListViewForScrollView;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.SelectableRoundedImageView;
import com.prisavia.everyimage.uitools.TitleBar;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;
import com.dordario.tools.img.KImgMemoryTools;

import java.util.ArrayList;

/**
 * 福利顾客数据
 */
public class WelfareInfoActivity extends MyActivity implements View.OnClickListener{
	
	private Context mContext = this;
	private TitleBar titlebar = null;
	private ImageView iv_img = null;
	private TextView tv_name = null;
	private TextView tv_time = null;
	private TextView tv_money = null;
	private SelectableRoundedImageView iv_head = null;
	private TextView tv_url_name = null;
	private TextView tv_url = null;
	private TextView tv_says = null;
	private ListViewForScrollView lv_list = null;
	private String m_sID = "";
	/**
	 * Picture URLs for the list, filled by KSetGetData. ListAdapter reads its count and URLs
	 * straight from here, so changes show after notifyDataSetChanged.
	 */
	private ArrayList<String> m_zPicUrl = new ArrayList<String>();
	/**
	 * Cached item from WelfareManage. ViewData, InitTitle and onClick dereference it, so the id
	 * must match an item the manager already holds.
	 */
	private WelfareData data = null;
	private ListAdapter listdapter = null;
	private TextView tv_buy = null;
	private TextView tv_tips_money = null;
	private RelativeLayout relative_url = null;
	private ScrollView sc_view = null;
	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_welfare_info);
		super.KCreate(savedInstanceState, 3);
	}

	@Override
	public void KInit() {
		// Cleared first so a repeated KInit starts with no URLs from an earlier reply.
		m_zPicUrl.clear();
		m_sID=this.getIntent().getStringExtra("id");
		data =WelfareManage.GetInstance().GetWelfareListArrForItemID(m_sID);
		// InitView must run before InitTitle: InitTitle ends in KGetDataCallBack, which calls
		// InitAdapter and needs lv_list already found.
		InitView();
		InitTitle();
		ViewData();
		// The request starts last, after the adapter has been attached with an empty list.
		InitData();
		super.KInit();
	}
	
	private void InitData(){
		// Offline, no request is made and the picture list stays empty, while the fields still
		// show the cached item.
		if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) 
    	{
			String reqhttp=ReqHttpData.GetInstance().ShopGoodsInfoData(mContext,m_sID);
			KInitData(reqhttp,1);
    	}
	}
	
	private void InitAdapter(){
        // The first call creates and attaches the adapter; later calls only redraw it, because it
        // reads m_zPicUrl live.
        if (listdapter == null)
        {
        	listdapter = new ListAdapter();
            lv_list.setAdapter(listdapter);
        }
        else
        {
        	listdapter.notifyDataSetChanged();
        }
	}
	
	private void InitView(){
		sc_view=(ScrollView)findViewById(R.id.sc_view);
		iv_img=(ImageView)findViewById(R.id.iv_img);
		PhoneAttribute.GetInstance().SetImgWH(iv_img, PhoneAttribute.GetInstance().GetScWidth(mContext),1.1f);
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_time=(TextView)findViewById(R.id.tv_time);
		tv_money=(TextView)findViewById(R.id.tv_money);
		iv_head=(SelectableRoundedImageView)findViewById(R.id.iv_head);
		tv_url_name=(TextView)findViewById(R.id.tv_url_name);
		tv_url=(TextView)findViewById(R.id.tv_url);
		tv_says=(TextView)findViewById(R.id.tv_says);
		lv_list=(ListViewForScrollView)findViewById(R.id.lv_list);
		// Keeps the list from taking focus inside sc_view.
		lv_list.setFocusable(false);
		tv_buy=(TextView)findViewById(R.id.tv_buy);
		tv_buy.setOnClickListener(this);
		tv_tips_money=(TextView)findViewById(R.id.tv_tips_money);
		relative_url=(RelativeLayout)findViewById(R.id.relative_url);
		relative_url.setOnClickListener(this);
	}
	
	private void ViewData(){
		// Loads the goods picture with welfare_icon passed as the default drawable. Only
		// OnComplete with a non-null view and bitmap changes the ImageView; the other callbacks do
		// nothing.
		PhoneAttribute.GetInstance().disPlayImage(mContext,data.GetGoodsPicUrl(),iv_img,PhoneAttribute.GetInstance().GetListFile(),R.drawable.welfare_icon,new KImgMemoryTools.BitMapProssesListener() {
    		@Override
    		public void OnStart() {
    		}
    		
    		@Override
    		public void OnProsses(int ProssesCount, int ProssesTotal) {
    		}
    		
    		@Override
    		public void OnErr() {
    		}
    		
    		@Override
    		public void OnComplete(ImageView iv, Bitmap bmp,TextView tv) {
    			if (iv != null && bmp != null) {
    				iv.setImageBitmap(bmp);
    			}
    		}
		 });
		tv_name.setText(data.GetGoodsDesc());
		tv_time.setText(data.GetServiceTime());
		tv_money.setText(data.GetGoodsPrice());
		// Same pattern for the shop logo, with welfare_bg as the default drawable.
		PhoneAttribute.GetInstance().disPlayImage(mContext,data.GetShopLogoUrl(),iv_head,PhoneAttribute.GetInstance().GetListFile(),R.drawable.welfare_bg,new KImgMemoryTools.BitMapProssesListener() {
    		@Override
    		public void OnStart() {
    		}
    		
    		@Override
    		public void OnProsses(int ProssesCount, int ProssesTotal) {
    		}
    		
    		@Override
    		public void OnErr() {
    		}
    		
    		@Override
    		public void OnComplete(ImageView iv, Bitmap bmp,TextView tv) {
    			if (iv != null && bmp != null) {
    				iv.setImageBitmap(bmp);
    			}
    		}
		 });
		tv_url_name.setText(data.GetShopName());
		tv_url.setText(data.GetShopUrl());
		// Prefixes the service description with a fixed heading and a line break.
		tv_says.setText("说明：\n"+data.GetServicedesc());
		// The price is shown twice: here and in tv_money.
		tv_tips_money.setText(data.GetGoodsPrice());
		
	}
	
	/**
	 * Both lifecycle hooks only delegate to MyActivity.
	 */
	@Override
	public void MyResume(Context c) {
		super.MyResume(c);
	}

	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}
	
	private void InitTitle(){
		titlebar = new TitleBar();
		titlebar.InitActionBarTitle(mContext);
		// The title comes from the cached item, so data must be set before this runs.
		titlebar.SetTitleNameTxt(data.GetGoodsName());
		// The contact button is built in code and added to the title bar. A tap opens
		// ContactsActivity and logs a "connect_us" event.
		Button btn_reg=new Button(mContext);
		btn_reg.setTextColor(mContext.getResources().getColor(R.color.everycolor));
		btn_reg.setTextSize(14f);
		btn_reg.setText("联系我们");
		btn_reg.setBackgroundResource(R.drawable.selector_systembtntou);
		titlebar.AddView(btn_reg);
		btn_reg.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View arg0) {
            	Intent intent =new Intent(mContext,ContactsActivity.class);
        		startActivity(intent);
        		StatService.onEvent(mContext, "connect_us", "联系我们");
            }
        });
		titlebar.GetRelativeBack(getApplicationContext()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {  
            	finish();
            }
        });
		// Runs the overridden KGetDataCallBack, which attaches the still-empty adapter before any
		// reply arrives.
		KGetDataCallBack();
	}
	
	@Override
    public void KSetGetData(String httpcallback)
    {
    	// Transport or server errors are dropped: the list keeps its current contents and the base
    	// class never sees the reply.
    	if (httpcallback.equals(KHttp.IOERR) || httpcallback.equals(KHttp.SEVERERR)) {
    		return ;
    	}
		// Parses the picture URLs out of the reply into m_zPicUrl before the base class handles
		// it.
		CBackHttpData.GetInstance().AnalyticalWelfarePic(httpcallback, m_zPicUrl);
    	super.KSetGetData(httpcallback);
    }
	
	@Override
    public void KGetDataCallBack()
    {
    	InitAdapter();
    	super.KGetDataCallBack();
    }

	@Override
	public void onClick(View v) {
		// Both branches use the same guard order: network check, empty-URL check, statistics
		// event, then an ACTION_VIEW intent. A failed guard shows a centered toast and stops.
		switch (v.getId()) {
		case R.id.relative_url:
			if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) 
			{
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getResources().getString(R.string.isnetwork));
				return;
			}
			// An empty shop URL is rejected with a toast before any event is logged.
			if (data.GetShopUrl().equals("")==true) {
				KPhoneTools.GetInstance().ShowToastCENTER(mContext,"链接错误");
	    		return ;
			}
			StatService.onEvent(mContext, "shop_click", data.GetGoodsName());
			Intent intent = new Intent();        
			intent.setAction("android.intent.action.VIEW");    
			// The system chooses the app that handles this URI.
			Uri content_url = Uri.parse(data.GetShopUrl());
			intent.setData(content_url);  
			startActivity(intent);
			break;
		case R.id.tv_buy:
			if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) 
			{
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getResources().getString(R.string.isnetwork));
				return;
			}
			// Same checks for the goods URL behind the buy button.
			if (data.GetGoodsUrl().equals("")==true) {
				KPhoneTools.GetInstance().ShowToastCENTER(mContext,"链接错误");
	    		return ;
			}
			StatService.onEvent(mContext, "shop_goods_click", data.GetGoodsName());
			Intent intents = new Intent();        
			intents.setAction("android.intent.action.VIEW");    
			Uri content_urls = Uri.parse(data.GetGoodsUrl());
			intents.setData(content_urls);  
			startActivity(intents);
			break;

		default:
			break;
		}
	}
	/**
	 * One row per URL in m_zPicUrl; getItem and getItemId both return the position itself.
	 */
	private class ListAdapter extends BaseAdapter
	{
        @Override
        public int getCount()
        {
            return m_zPicUrl.size();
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
        public View getView(int position,View convertView,ViewGroup parent)
        {
            View view;
            ViewHolder holder;
            // New rows inflate item_welfare and store a ViewHolder in the tag; recycled rows reuse
            // the view and its holder.
            if (convertView == null)
            {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_welfare, null);
                holder = new ViewHolder();
                view.setTag(holder);
            }
            else
            {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            
            // The image view is looked up on every call. Its picture is then requested from the
            // URL at this position, with welfare_icon as the default drawable.
            holder.iv_img=(ImageView)view.findViewById(R.id.iv_img);
            PhoneAttribute.GetInstance().disPlayImage(mContext,m_zPicUrl.get(position),holder.iv_img,PhoneAttribute.GetInstance().GetListFile(),R.drawable.welfare_icon,new KImgMemoryTools.BitMapProssesListener() {
        		@Override
        		public void OnStart() {
        		}
        		
        		@Override
        		public void OnProsses(int ProssesCount, int ProssesTotal) {
        		}
        		
        		@Override
        		public void OnErr() {
        		}
        		
        		@Override
        		public void OnComplete(ImageView iv, Bitmap bmp,TextView tv) {
        			if (iv != null && bmp != null) {
        				iv.setImageBitmap(bmp);
        			}
        		}
    		 });
            // Each row image is sized from the screen width with a factor of 1.1f, the same as the
            // header image.
            PhoneAttribute.GetInstance().SetImgWH(holder.iv_img, PhoneAttribute.GetInstance().GetScWidth(mContext), 1.1f);
            return view;
        }
        
        /**
         * Holds the row's image view between recycles.
         */
        class ViewHolder
        {
        	ImageView iv_img;  
        }
    }
}
