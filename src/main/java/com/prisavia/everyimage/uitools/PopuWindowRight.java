/*
 * Shows a drop-down list of ActionItem rows anchored below a view. Items are added or cleared at
 * any time, but the list only picks them up on the next show, which sets the adapter when the
 * dirty flag is on. Tapping a row dismisses the popup first, then passes the item and its position
 * to the registered listener. Touches outside or on the content root also dismiss it.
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
import android.widget.TextView;

import com.prisavia.everyimage.R;

import java.util.ArrayList;

/**
 * 右上角弹出的菜单: ActionItem 列表, 点击一项交给 OnItemOnClickListener
 */
public class PopuWindowRight extends PopupWindow {
	private Context mContext;
	private ListView mListView;
	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnItemOnClickListener mItemOnClickListener;
	/**
	 * Set when the item list changes and cleared when show rebinds the list. A show before any
	 * addAction leaves the list with no adapter.
	 */
	private boolean mIsDirty;
	private BaseAdapter adapter;

	public PopuWindowRight(Context context, int width, int height) {
		super(context);
		mContext = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// A background is needed for outside touches and the back key to dismiss the popup.
		setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(mContext).inflate(R.layout.title_popup, null);
		setContentView(view);
		setWidth(width);
		setHeight(height);
		// Touches that reach the content root dismiss the popup; returning false leaves the event
		// unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});
		adapter = new BaseAdapter() {
			public int getCount() {
				return mActionItems.size();
			}

			public Object getItem(int position) {
				return mActionItems.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Only TextViews are created here, so casting a recycled view is sound.
				TextView tv = convertView == null ? new TextView(mContext) : (TextView) convertView;
				ActionItem item = mActionItems.get(position);
				tv.setTextSize(16.0f);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setPadding(20, 10, 20, 10);
				tv.setText(item.mTitle);
				tv.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
				tv.setCompoundDrawablePadding(10);
				return tv;
			}
		};
		mListView = (ListView) view.findViewById(R.id.title_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Dismiss before calling back, so the listener may show this popup again or open
				// other UI.
				dismiss();
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onItemClick(mActionItems.get(position), position);
				}
			}
		});
	}

	public void show(View view) {
		// Setting the adapter again makes the list read the current items.
		if (mIsDirty) {
			mIsDirty = false;
			mListView.setAdapter(adapter);
		}
		showAsDropDown(view);
	}

	public void addAction(ActionItem action) {
		// Null actions are ignored and do not mark the list dirty.
		if (action != null) {
			mActionItems.add(action);
			mIsDirty = true;
		}
	}

	public void cleanAction() {
		// Clearing an already empty list leaves the flag untouched, so no rebind is needed.
		if (!mActionItems.isEmpty()) {
			mActionItems.clear();
			mIsDirty = true;
		}
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		this.mItemOnClickListener = onItemOnClickListener;
	}

	public interface OnItemOnClickListener {
		public void onItemClick(ActionItem item, int position);
	}
}
