/*
 * Pop-up list of text items that appears near the top of the screen. addAction and cleanAction
 * change mActionItems and mark the list dirty, and show rebinds the adapter before displaying when
 * it is dirty. The adapter reads mActionItems directly and draws the row at selectPosition in red.
 * Tapping a row sends its index, title, row view and list to EventManage and closes the pop-up.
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

import java.util.ArrayList;

/**
 * Description: 标题列表弹出
 */
public class ImageListTitlePopup extends PopupWindow {
	private Context mContext;
	// 列表弹窗的间隔
	protected final int LIST_PADDING = 10;
	// 屏幕的宽、高
	private int mScreenWidth, mScreenHeight;
	// 列表
	public ListBaseAdapter adapter;

	// 列表数据是否需要重新加载
	private boolean mIsDirty;
	// 对弹出窗口的action列表
	public ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	// 弹窗的位置
	private int popupGravity = Gravity.NO_GRAVITY;
	// 定义列表对象
	private ListView mListView;

	private OnItemOnTouchListener mItemOnTouchListener;

	private int selectPosition;
	private View viewPopuWindow;

	/**
	 * Without explicit sizes, the window wraps its content.
	 */
	public ImageListTitlePopup(Context context) {
		//宽度设定为自适应
		this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 构造函数
	 * @param context
	 */
	public ImageListTitlePopup(Context context, int weight, int height) {
		super(context);
		mContext = context;
		// 初始化适配器
		initAdapter();

		// Focusable with outside touches enabled, the pop-up takes key input and closes when the
		// user taps outside it.
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// 获取屏幕的宽、高
		mScreenWidth = Util.getScreenWidth(mContext);
		mScreenHeight = Util.getScreenHeight(mContext);
		setWidth(weight);
		setHeight(height);
		// A non-null background drawable is needed for outside touches to dismiss the window on
		// older Android versions.
		setBackgroundDrawable(new BitmapDrawable());
		viewPopuWindow = LayoutInflater.from(context).inflate(R.layout.title_popup, null);
		setContentView(viewPopuWindow);
		// Touches that reach the root view and are not taken by the list close the pop-up.
		// Returning false keeps normal handling going.
		viewPopuWindow.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});
		initUI(viewPopuWindow);
	}
	/**
	 * The constructor runs this while adapter is still null, so at that point it always creates
	 * the adapter.
	 */
	private void initAdapter() {
		if (null == adapter) {
			adapter = new ListBaseAdapter();
		} else {
			try {
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Description: 初始化弹出窗体
	 **/
	private void initUI(View view) {
		// 列表的实例化
		mListView = (ListView) getContentView().findViewById(R.id.title_list);
		RelativeLayout popuwindow_layout = (RelativeLayout) getContentView().findViewById(R.id.content_layout);
		// Alpha 100 out of 255 makes the panel background partly see-through.
		popuwindow_layout.getBackground().setAlpha(100);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// The row index is also the index into mActionItems, because the adapter maps
				// positions one to one.
				EventManage.GetInstance().GetImgListListenEvent(index,mActionItems.get(index).mTitle.toString(),arg1,mListView);
				dismiss();
			}
		});

	}

	/**
	 * 设定选中到特定位置
	 * @param position
	 */
	public void clearSelection(int position) {
		// Only stores the highlighted row. It shows once getView runs again, for example after the
		// next rebind in show.
		selectPosition = position;
	}

	/**
	 * Description: 显示弹窗列表界面
	 */
	public void show(View view) {
		// The adapter reaches the ListView only here. A pop-up that never had an action added is
		// shown with no adapter at all.
		if (mIsDirty) {
			populateActions();
		}
		// 显示窗口
		showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Util.dip2px(mContext, 60));
	}

	/**
	 * Description: 加载数据
	 */
	private void populateActions() {
		// Setting the adapter again rebuilds every row, so added or cleared items show up.
		mIsDirty = false;
		mListView.setAdapter(adapter);
	}

	/**
	 * Description: 设置监听事件
	 * @param itemOnTouchListener : OnItemOnTouchListener
	 */
	public void setItemOnTouchListener(OnItemOnTouchListener itemOnTouchListener) {
		mItemOnTouchListener = itemOnTouchListener;
	}

	/**
	 * Description: 对弹出窗口的action对象
	 * @param action 
	 */
	public void addAction(ActionItem action) {
		if (action != null) {
			mActionItems.add(action);
			mIsDirty = true;
		}
	}

	/**
	 * Description: 清除列表项
	 */
	public void cleanAction() {
		// Clearing an empty list does not mark it dirty, so no rebind follows.
		if (!mActionItems.isEmpty()) {
			mActionItems.clear();
			mIsDirty = true;
		}
	}

	/**
	 * Description: 根据位置得到对应的 action项
	 * @param position : 位置
	 * @return ActionItem : ActionItem 
	 **/
	public ActionItem getAction(int position) {
		// Out-of-range positions return null instead of throwing.
		if (position < 0 || position >= mActionItems.size())
			return null;
		return mActionItems.get(position);
	}

	/**
	 * Description: 设置监听
	 */ 
	public interface OnItemOnTouchListener {
		public void onItemOnTouchListener(boolean a_bolSelect);
	}

	/**
	 * Description: ListAdapter
	 */ 
	public class ListBaseAdapter  extends BaseAdapter{
		@Override
		public View getView(final int a_iPosition, View convertView, ViewGroup parent) {
			final TextView textView;
			// Rows are reused. The color set at creation is overwritten below on every call, so
			// the highlight follows selectPosition.
			if (convertView == null) {
				textView = new TextView(mContext);
				textView.setTextColor(mContext.getResources().getColor(android.R.color.black));

				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
				textView.setPadding(0, 10, 0, 10);
				textView.setSingleLine(true);
			} else {
				textView = (TextView) convertView;
			}
			if (a_iPosition == selectPosition) {
				textView.setTextColor(mContext.getResources().getColor(R.color.red));
			} else {
				textView.setTextColor(mContext.getResources().getColor(R.color.black));
			}
			ActionItem item = mActionItems.get(a_iPosition);
			textView.setText(item.mTitle);
			textView.setCompoundDrawablePadding(10);

			return textView;
		}
		@Override
		public long getItemId(int a_iPosition) {
			return a_iPosition;
		}

		@Override
		public Object getItem(int a_iPosition) {
			return mActionItems.get(a_iPosition);
		}

		@Override
		public int getCount() {
			return mActionItems.size();
		}
	}
}
