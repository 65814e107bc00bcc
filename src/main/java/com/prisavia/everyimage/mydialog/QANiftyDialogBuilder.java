package com.prisavia.everyimage.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;

/**
 * 自定义Dialog框，包含显示view的一个对话框.
 * 
 */
public class QANiftyDialogBuilder extends Dialog implements
		android.content.DialogInterface {

	// 默认文字颜色
	private final String defTextColor = "#FFFFFFFF";
	// 默认分割线颜色
	private final String defDividerColor = "#11000000";
	// 默认信息内容颜色
	private final String defMsgColor = "#FFFFFFFF";
	// 默认窗口背景颜色
	private final String defDialogColor = "#FFE74C3C";
	// 默认时间
	private int mDuration = -1;
	
	//控制是否能触控外面消失
	private boolean isCancelable = true;
	
	// 窗口view
	private View mDialogView;
	//窗口
	private static QANiftyDialogBuilder instance;
	//上次使用的Context
	private static Context tmpContext;
	//控件
	private RelativeLayout mRelativeLayoutView;
	
	
	private RelativeLayout mLinearLayoutView;
	// 最上层框
	private LinearLayout mLinearLayoutTopView;
	// 中间内容消息体
	private LinearLayout mLinearLayoutMsgView;
	// 自定义内容
	private FrameLayout mFrameLayoutCustomView;
	//show 系列的view
	private FrameLayout mFrameLayoutCustomPanelview;
	
	// 标题
	private TextView mTitle;
	// 信息消息体
	private TextView mMessage;
	// 图片显示
	private ImageView mIcon;
	// title和内容下面的线
	private View mDivider;

	// 按钮
	private Button mButton1;
	private Button mButton2;

	/**
	 * NiftyDialogBuilder.
	 * 
	 * @param context构造函数
	 */
	public QANiftyDialogBuilder(Context context) {
		super(context);
		init(context);
	}

	/**
	 * NiftyDialogBuilder.
	 * 
	 * @param context
	 *            构造函数
	 * @param theme
	 *            样式
	 */
	public QANiftyDialogBuilder(Context context, int theme) {
		super(context, theme);
		init(context);

	}
	
	/**
	 * Stretches the window to fill the screen, so the outer main panel covers the whole screen and
	 * can catch taps.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lParams = getWindow().getAttributes();  
		lParams.height = WindowManager.LayoutParams.MATCH_PARENT;  
		lParams.width = WindowManager.LayoutParams.MATCH_PARENT;  
		getWindow().setAttributes(lParams);  
	}

	/**
	 * 函数
	 * 
	 * @return 模式为单例模式
	 */
	public static QANiftyDialogBuilder getInstance(Context context) {
		// When instance is null, the check stops before tmpContext is read. A different context
		// builds a new dialog, because the views are inflated from the context.
		if (instance == null || !tmpContext.equals(context)) {
			synchronized (QANiftyDialogBuilder.class) {
				if (instance == null || !tmpContext.equals(context))
					instance = new QANiftyDialogBuilder(
							context, R.style.dialog_untran);
			}
		}
		// Records the context used, so the next call can tell whether it must rebuild.
		tmpContext = context;
		return instance;
	}

	//初始化数据
	private void init(Context context) {
		mDialogView = View.inflate(context, R.layout.qa_dialog_layout, null);
		mLinearLayoutView = (RelativeLayout) mDialogView.findViewById(R.id.parentPanel);
		mRelativeLayoutView = (RelativeLayout) mDialogView.findViewById(R.id.main);
		mLinearLayoutTopView = (LinearLayout) mDialogView.findViewById(R.id.topPanel);
		mLinearLayoutMsgView = (LinearLayout) mDialogView.findViewById(R.id.contentPanel);
		mFrameLayoutCustomView = (FrameLayout) mDialogView.findViewById(R.id.customPanel);
		mFrameLayoutCustomPanelview = (FrameLayout) mDialogView.findViewById(R.id.customPanelview);
		mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
		mMessage = (TextView) mDialogView.findViewById(R.id.message);
		mIcon = (ImageView) mDialogView.findViewById(R.id.icon);
		mDivider = mDialogView.findViewById(R.id.titleDivider);
		mButton1 = (Button) mDialogView.findViewById(R.id.button1);
		mButton2 = (Button) mDialogView.findViewById(R.id.button2);
		setContentView(mDialogView);

		//系统监听进行刷新
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				mLinearLayoutView.setVisibility(View.VISIBLE);
				start();
			}
		});
		
		// A tap on the main panel closes the dialog only while isCancelable is true; both
		// isCancelable and isCancelableOnTouchOutside change this flag.
		mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isCancelable) {
					dismiss();
				}
			}
		});
		
	}

	// 默认模式
	public void toDefault(){
		mTitle.setTextColor(Color.parseColor(defTextColor));
		mDivider.setBackgroundColor(Color.parseColor(defDividerColor));
		mMessage.setTextColor(Color.parseColor(defMsgColor));
		mLinearLayoutView.setBackgroundColor(Color.parseColor(defDialogColor));
	}
	
	/**
	 * 分割线的颜色.
	 * 
	 * @param colorString
	 * @return
	 */
	public QANiftyDialogBuilder withDividerColor(String colorString) {
		mDivider.setBackgroundColor(Color.parseColor(colorString));
		return this;
	}

	/**
	 * With divider color.
	 * 
	 * @param color
	 *            the color
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withDividerColor(int color) {
		mDivider.setBackgroundColor(color);
		return this;
	}

	/**
	 * 标题内容.
	 * 
	 * @param title
	 *            the title
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withTitle(CharSequence title) {
		// A null title hides the whole top panel; any other value shows it.
		toggleView(mLinearLayoutTopView, title);
		mTitle.setText(title);
		return this;
	}

	/**
	 * 标题颜色.
	 * 
	 * @param colorString
	 *            the color string
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withTitleColor(String colorString) {
		mTitle.setTextColor(Color.parseColor(colorString));
		return this;
	}

	/**
	 * With title color.
	 * 
	 * @param color
	 *            the color
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withTitleColor(int color) {
		mTitle.setTextColor(color);
		return this;
	}

	/**
	 * Sets the message.
	 * 
	 * @param textResId
	 *            the text res id
	 * @return the message
	 */
	public QANiftyDialogBuilder withMessage(int textResId) {
		// The boxed resource id is never null, so this overload always shows the message panel.
		toggleView(mLinearLayoutMsgView, textResId);
		mMessage.setText(textResId);
		return this;
	}

	/**
	 * Sets the message.
	 * 
	 * @param msg
	 *            the msg
	 * @return the message
	 */
	public QANiftyDialogBuilder withMessage(CharSequence msg) {
		toggleView(mLinearLayoutMsgView, msg);
		mMessage.setText(msg);
		return this;
	}

	/**
	 * 设置内容颜色.
	 * 
	 * @param colorString
	 *            the color string
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withMessageColor(String colorString) {
		mMessage.setTextColor(Color.parseColor(colorString));
		return this;
	}

	/**
	 * With message color.
	 * 
	 * @param color
	 *            the color
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withMessageColor(int color) {
		mMessage.setTextColor(color);
		return this;
	}

	/**
	 * 设置对话框的背景.
	 * 
	 * @param colorString
	 *            the color string
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withDialogColor(String colorString) {
		// Tints the existing background through ColorUtils instead of replacing it; the panel must
		// already have a background.
		mLinearLayoutView.getBackground().setColorFilter(ColorUtils.getColorFilter(Color.parseColor(colorString)));
		return this;
	}

	/**
	 * With dialog color.
	 * 
	 * @param color
	 *            the color
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withDialogColor(int color) {
		mLinearLayoutView.getBackground().setColorFilter(ColorUtils.getColorFilter(color));
		return this;
	}

	/**
	 * 设置图片icon.
	 * 
	 * @param drawableResId
	 *            the drawable res id
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withIcon(int drawableResId) {
		mIcon.setImageResource(drawableResId);
		return this;
	}

	/**
	 * With icon.
	 * 
	 * @param icon
	 *            the icon
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withIcon(Drawable icon) {
		mIcon.setImageDrawable(icon);
		return this;
	}

	/**
	 * 设置时间.
	 * 
	 * @param duration
	 *            the milliseconds
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withDuration(int duration) {
		mDuration = duration;
		return this;
	}

	/**
	 * With effect.
	 * 
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withEffect() {
		return this;
	}

	/**
	 * With button drawable.
	 * 
	 * @param resid
	 *            the resid
	 */
	public QANiftyDialogBuilder withButtonDrawable(int resid) {
		mButton1.setBackgroundResource(resid);
		mButton2.setBackgroundResource(resid);
		return this;
	}

	/**
	 * With button1 text.
	 * 
	 * @param text
	 *            the text
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withButton1Text(CharSequence text) {
		// Buttons are hidden again on dismiss, so each use of the dialog must set the button text
		// again to show the buttons.
		mButton1.setVisibility(View.VISIBLE);
		mButton1.setText(text);
		return this;
	}

	/**
	 * With button2 text.
	 * 
	 * @param text
	 *            the text
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder withButton2Text(CharSequence text) {
		mButton2.setVisibility(View.VISIBLE);
		mButton2.setText(text);
		return this;
	}

	/**
	 * 设置按钮1点击事件.
	 * 
	 * @param click
	 *            the click
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		mButton1.setOnClickListener(click);
		return this;
	}

	/**
	 * 设置按钮2点击事件.
	 * 
	 * @param click
	 *            the click
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		mButton2.setOnClickListener(click);
		return this;
	}

	/**
	 * 引用他人的视图.
	 * 
	 * @param resId
	 *            the res id
	 * @param context
	 *            the context
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder setMyCustomView(int resId, Context context) {
		View customView = View.inflate(context, resId, null);
		// Only one custom view is kept: any earlier one is removed before the new one is added.
		if (mFrameLayoutCustomPanelview.getChildCount() > 0) {
			mFrameLayoutCustomPanelview.removeAllViews();
		}
		mFrameLayoutCustomPanelview.addView(customView);
		return this;
	}

	/**
	 * 自定义一个内容体.
	 * 
	 * @param resId
	 *            自定义的内容
	 * @param context
	 *            the context
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder setCustomView(int resId, Context context) {
		View customView = View.inflate(context, resId, null);
		if (mFrameLayoutCustomView.getChildCount() > 0) {
			mFrameLayoutCustomView.removeAllViews();
		}
		mFrameLayoutCustomView.addView(customView);
		return this;
	}

	/**
	 * Sets the custom view.
	 * 
	 * @param view
	 *            the view
	 * @param context
	 *            the context
	 * @return the nifty dialog builder
	 */
	public QANiftyDialogBuilder setCustomView(View view, Context context) {
		// The view passed in must not already have a parent, or addView throws.
		if (mFrameLayoutCustomView.getChildCount() > 0) {
			mFrameLayoutCustomView.removeAllViews();
		}
		mFrameLayoutCustomView.addView(view);
		return this;
	}

	/**
	 * 点击窗口外面取消窗口显示 默认是取消.
	 * 
	 * @param cancelable
	 */
	public QANiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		this.isCancelable = cancelable;
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/**
	 * 是否取消窗口 默认可以.
	 * 
	 * @param cancelable
	 * @return
	 */
	public QANiftyDialogBuilder isCancelable(boolean cancelable) {
		this.isCancelable = cancelable;
		setCancelable(cancelable);
		return this;
	}

	/**
	 * 切换显示.
	 * 
	 * @param view
	 *            the view
	 * @param obj
	 *            obj为null 则隐藏，否则显示
	 */
	private void toggleView(View view, Object obj) {
		// A null object hides the view; anything else makes it visible.
		if (obj == null) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void show() {
		// An exception from showing the window, for example when the owning window is gone, is
		// printed instead of being thrown to the caller.
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 窗口显示效果
	private void start() {
		// Slides up from 300 px below and fades from 0 to 1 over the set duration (1000 ms by
		// default), and fill-after keeps it at the final position.
		BasicsAnimation.setTranslateContentpageAnimation(mRelativeLayoutView, mDuration != -1 ? mDuration : 1000, 0, 0f, 0f, 300f, 0f, 0f, 1f, true);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Hides both buttons after dismissal, so the next use shows only the buttons it sets.
		mButton1.setVisibility(View.GONE);
		mButton2.setVisibility(View.GONE);
		// Once dismissed it is no longer kept for getInstance, so it holds no finished activity.
		if (instance == this) {
			instance = null;
			tmpContext = null;
		}
	}

}
