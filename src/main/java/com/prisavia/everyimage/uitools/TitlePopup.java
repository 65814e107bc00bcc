/*
 * Shows a drop-down list of ActionItem titles in a PopupWindow and forwards the chosen position
 * and title to EventManage. addAction and cleanAction change mActionItems and mark the list dirty.
 * show then attaches the adapter to the ListView before placing the window, so the list only
 * appears after items were added before a show call. TitlePopupAdapter reads mActionItems directly
 * and draws the row at selectPosition in red.
 */
package com.prisavia.everyimage.uitools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimg.event.EventManage;
import com.dordario.tools.basetools.KPhoneTools;

import java.util.ArrayList;

public class TitlePopup extends PopupWindow { 
	protected final int LIST_PADDING = 10; 

	private ListView mListView;  

	private Context mContext; 

	private boolean mIsDirty; 

	// 弹窗子类项选中时的监听 
	private OnItemOnTouchListener mItemOnTouchListener; 

	public ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>(); 

	private int mScreenWidth; 

	private int mScreenHeight;
	
	public TitlePopupAdapter adapter;
	
	private View viewPopuWindow;
	private int selectPosition = 0;
	private int popupGravity = Gravity.NO_GRAVITY;
	/**
	 * Sizes the window to wrap its content in both directions.
	 */
	public TitlePopup(Context context) { 
		this(context, ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT); 
	} 
	
	/** 
	 * 构造弹窗 
	 * @param context 
	 */ 
	public TitlePopup(Context context, int width, int height) { 
			super(context);
			mContext = context;

			// 初始化
			initAdapter();

			// 设置可以获得焦点 
			setFocusable(true); 
			// 设置弹窗内可点击 
			setTouchable(true); 
			// 设置弹窗外可点击 
			setOutsideTouchable(true); 

			mScreenWidth = Util.getScreenWidth(mContext);
			mScreenHeight = Util.getScreenHeight(mContext);

			// An empty BitmapDrawable gives the window a non-null background, which PopupWindow
			// needs on older platform versions for outside touches to dismiss it.
			setBackgroundDrawable(new BitmapDrawable());

			viewPopuWindow = LayoutInflater.from(mContext).inflate(
					R.layout.title_popup, null);

			// 设置弹窗的布局界面
			setContentView(viewPopuWindow);
			initUI(viewPopuWindow);
		
		
		
		setWidth(width); 
		setHeight(height); 

		// Touches that reach the content view itself, outside any child that consumes them,
		// dismiss the popup; returning false leaves the event unconsumed.
		viewPopuWindow.setOnTouchListener(new View.OnTouchListener() { 
			public boolean onTouch(View v, MotionEvent event) { 
				dismiss();
				return false; 
			} 
		}); 
	} 
	
	/** 
	 * 初始化弹窗列表 
	 */ 
	private void initAdapter() { 
		// Only creates the adapter here; populateActions attaches it to the ListView on the next
		// show.
		if (adapter == null) {
			adapter = new TitlePopupAdapter();
		} else {
			try {
				adapter.notifyDataSetChanged();
			} catch (Exception e) {

			}

		}
	} 
	
	/** 
	 * 初始化弹窗列表 
	 */ 
	private void initUI(View view) { 
		mListView = (ListView) getContentView().findViewById(R.id.title_list);
		RelativeLayout popuwindow_layout =(RelativeLayout) getContentView().findViewById(R.id.content_layout);
		// Alpha 100 of 255 leaves the content background partly transparent; this requires
		// content_layout to have a background.
		popuwindow_layout.getBackground().setAlpha(100);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

			@Override 
			public void onItemClick(AdapterView<?> parent, final View view, 
					final int position, long id) { 

				dismiss(); 
				
				// Items only fire when IsNetWorkConnected returns true. Otherwise the network toast is
				// shown and the selection is dropped.
				if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
				{
					KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getResources().getString(R.string.isnetwork));
					return;
				}
					// position indexes mActionItems directly, which holds because the adapter
					// shows that list in order.
					EventManage.GetInstance().GetHomeSelItemListenEvent(position, mActionItems.get(position).mTitle.toString());
			} 
		});

	}
	
	 /**
	  * Sets the row getView draws in red; the list shows the change only when its rows are next
	  * redrawn.
	  */
	 public void clearSelection(int position) { 
		selectPosition = position;
	} 
	
	/** 
	 * 显示弹窗列表界面 
	 */ 
	 public void show(View view) { 

		if (mIsDirty) { 
			populateActions(); 
		} 

		view.getHeight();
		
		// Places the window at the top-left of the window that holds view, 70dp down, converted to
		// pixels by Util.dip2px.
		showAtLocation(view, Gravity.TOP|Gravity.LEFT, 0, Util.dip2px(mContext,70));
		
	} 

	 
	 /**
	 * 更新弹窗列表 
	 */ 
	 private void populateActions() { 	 
		// Setting the adapter again makes the ListView rebuild its rows from the current
		// mActionItems.
		mIsDirty = false; 

		mListView.setAdapter(adapter); 
	} 

	 /** 
	 * 增加一个子类项
	 * @param action 
	 */ 
	 public void addAction(ActionItem action) {  
		// Null items are skipped and leave the dirty flag unchanged.
		if (action != null) { 
			mActionItems.add(action); 
			mIsDirty = true; 
		} 
	} 

	/** 
	 * 清除子类项 
	 */ 
	public void cleanAction() { 
		// Clearing an empty list leaves it clean, so show does not rebind.
		if (!mActionItems.isEmpty()) { 
			mActionItems.clear(); 
			mIsDirty = true; 
		} 
	}
	
	
	/** 
	 * 根据位置得到子类项 
	 * @param position 
	 * @return 
	 */ 
	public ActionItem getAction(int position) { 
		// Returns null for an out-of-range position instead of throwing.
		if (position < 0 || position >= mActionItems.size()) 
			return null; 
		return mActionItems.get(position); 
	} 
	
	 
	
	public void setItemOnTouchListener(OnItemOnTouchListener onItemOnTouchListener) { 
		this.mItemOnTouchListener = onItemOnTouchListener; 
	} 
	
	/** 
	 * 弹窗子类项按钮监听事件 
	 */ 
	public interface OnItemOnTouchListener { 
		public void onItemOnTouchListener(boolean isClick); 
	} 
	
	public class TitlePopupAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mActionItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mActionItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			TextView tv_item_title = null;
			// Builds a styled single-line TextView only when no recycled view is passed; a
			// recycled view is reused as it is.
			if (convertView == null) {
				tv_item_title = new TextView(mContext);
				tv_item_title.setTextColor(mContext.getResources().getColor(
						android.R.color.black));
				tv_item_title.setTextSize(16.0f);
				 tv_item_title.setGravity(Gravity.CENTER); 
				 tv_item_title.setPadding(0, 10, 0, 10);
				 tv_item_title.setSingleLine(true);
			} else {
				tv_item_title = (TextView) convertView;
			}
			// The colour is set on every call, so a recycled row does not keep the red of an
			// earlier selected position.
			if (position == selectPosition) {
				tv_item_title.setTextColor(mContext.getResources().getColor(
						R.color.red));
			} else {
				tv_item_title.setTextColor(mContext.getResources().getColor(
						R.color.black));
			}

			ActionItem item = mActionItems.get(position);

			tv_item_title.setText(item.mTitle);

			tv_item_title.setCompoundDrawablePadding(10);

			return tv_item_title;
		}

	}

}
