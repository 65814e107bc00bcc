/*
 * Lists the picture bags of one category in a grid with sticky section headers. The category id
 * and title come from the starting intent, and InitData requests the list when the phone is
 * online. On a good reply, KSetGetData clears the TypeListManage singleton and parses the reply
 * into it. KGetDataCallBack then creates the adapter on the first reply and only refreshes it
 * afterwards. The adapter reads every cell and header straight from that singleton by position.
 * Headers are grouped by each item's "a_z" value, and tapping an item opens ImgListActivity unless
 * the item's id is "-1".
 */
package com.prisavia.everyimage.mainui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.TypeListManage;
import com.prisavia.everyimage.stickygridheaders.StickyGridHeadersGridView;
import com.prisavia.everyimage.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.prisavia.everyimage.uitools.MyActivity;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;

public class TypeListActivity extends MyActivity implements View.OnClickListener {
	
	TypeListAdpart gv_typeadpart;
	
	StickyGridHeadersGridView gv_typelist;
	
	private RelativeLayout relative_back = null;
	
	private TextView tv_titlename = null;
	
	Context mContext = this;
	
	String m_sTypeID = "";
	
	private String m_sName = "";

	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_typelist);
		super.KCreate(savedInstanceState,3);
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
		
		// The typeid is the label index plus one sent by TypeActivityTest; both extras are null if
		// the intent lacks them.
		m_sTypeID = getIntent().getStringExtra("typeid");
		m_sName = getIntent().getStringExtra("name");
		
		gv_typelist = (StickyGridHeadersGridView)findViewById(R.id.gv_typelist);
		
		relative_back = (RelativeLayout) findViewById(R.id.relative_back);
		
		relative_back.setOnClickListener(this);
		
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		
		tv_titlename.setText(m_sName);

		InitData();
	}
	
	
	public void InitData()
	{
		if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
		{
			String httpname = ReqHttpData.GetInstance().ReqTypeListData(mContext, 
					m_sTypeID);
			
			KInitData(httpname, 1);	
		}
	}
	
	@Override
	public void KSetGetData(String httpcallback) {
		
		if(!httpcallback.equals(KHttp.IOERR) && !httpcallback.equals(KHttp.SEVERERR))
		{
			// Clearing before parsing makes a repeated reply replace the list rather than append
			// to it.
			TypeListManage.GetInstance().Clear();  
			
			CBackHttpData.GetInstance().AnalyticalTypeListCallBack(httpcallback);
			
			super.KSetGetData(httpcallback);
		}
	}
	
	@Override
	public void KGetDataCallBack() {
		super.KGetDataCallBack();
		
		InitView();
	}

	public void InitView()
	{
		// The adapter's constructor registers itself as scroll listener on gv_typelist, so the
		// grid must already be found; later replies only notify.
		if(gv_typeadpart == null)
		{
			gv_typeadpart = new TypeListAdpart();
		
			gv_typelist.setAdapter(gv_typeadpart);
		}
		else
		{
			gv_typeadpart.notifyDataSetChanged();
		}
	}
	
	public class TypeListAdpart extends BaseAdapter implements
    StickyGridHeadersSimpleAdapter,
    AbsListView.OnScrollListener {
    
     int m_nWeekNum = 0;
    
    private final   int   LOAD_STATE_IDLE   =   0; 
    private final   int   LOAD_STATE_LOADING=   1 ;
    private int   loadState   =   0 ;
    int comicsize = 0,idxnum = 0;
    
    public TypeListAdpart() {
        gv_typelist.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
		// The cell count is the size of the manager's type group, so an empty reply shows no
		// cells.
		return TypeListManage.GetInstance().GetTypeGroup().PicBagListSize();
    }

    @Override
    public Object getItem(int position) {
        // Cells take their data from TypeListManage by position, so no item object is returned.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
    	
        View view;
    	// A recycled view is reused as is, and a new one is inflated only when none is given.
    	if (convertView == null) {
            
    		view = LayoutInflater.from(mContext).inflate(R.layout.listitem,
					null);
    	}
    	else
    	{
    		view = convertView;
    	}
    	
    	TextView tv = (TextView)view.findViewById(R.id.tv_name);
    	
    	tv.setText(TypeListManage.GetInstance().GetTypeGroup().GetPicDataForItemPos(pos).GetName());
    	
    	// The position is kept in the tag so that the click handler reads the position the
    	// recycled view currently shows.
    	view.setTag(pos);
    	
    	view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int nPos = (Integer)arg0.getTag();
				
				// Items whose id is "-1" do nothing when tapped; any other id opens its image list
				// with the TYPE marker.
				if(!TypeListManage.GetInstance().GetTypeGroup().GetPicDataForItemPos(nPos).GetID().equals("-1"))
				{
					Intent intent = new Intent(mContext, ImgListActivity.class);
					intent.putExtra("picbagid", 
							TypeListManage.GetInstance().GetTypeGroup().GetPicDataForItemPos(nPos).GetID());
					intent.putExtra("picbagtype", ShowPicBagListData.TYPE);
					startActivity(intent);
				}
			}
		});
    	
    	return view;
    }

    public void CleanData()
    {
    	
    }
    
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        
    	View view;
    	if (convertView == null) {
            
    		view = LayoutInflater.from(mContext).inflate(R.layout.listitemhead,
					null);
    	}
    	else
    	{
    		view = convertView;
    	}
    	
    	TextView tv_headname = (TextView)view.findViewById(R.id.tv_headname);
    	
    	// The header text is the item's "a_z" info.
    	tv_headname.setText(TypeListManage.GetInstance().GetTypeGroup().GetPicDataForItemPos(position).GetOtherInfo("a_z"));
    	
    	return view;
    }

    public void CleanHeadData()
    {
    	
    }
    @Override
    public long getHeaderId(int position) {
        // The header id is the hashCode of the "a_z" string, so positions with equal strings get
        // equal header ids.
        return TypeListManage.GetInstance().GetTypeGroup().GetPicDataForItemPos(position).GetOtherInfo("a_z").hashCode();
    }

    class ViewHolderHead {
    }

    class ViewHolder {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    /**
     * Moves loadState from idle to loading once; the inner call then finds it loading and returns,
     * and nothing here sets it back to idle.
     */
    public void loadMore()
    {
    	if(loadState  ==  LOAD_STATE_IDLE)
    	{
    		loadState  =  LOAD_STATE_LOADING;
			loadMore();
    	}
    }
}
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
			case R.id.relative_back:
				// The back area simply finishes the activity.
				this.finish();
				break;
		}
	}

	
}
