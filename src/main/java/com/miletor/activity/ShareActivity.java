/*
 * Builds a share-gate screen that counts the user's shares and only lets them through to
 * SplashActivity once enough shares are recorded. onCreate inflates an XML layout taken from the
 * app's assets and fills its images from classpath resources. It then binds the tagged views into
 * a ShareViews holder, shows a "shared N/M" counter and wires click handlers from the settings in
 * the ShareBean extra. The count label doubles as state: getShareCount parses it back,
 * onActivityResult raises it after a share returns, and the SharedPreferences file "Share" keeps
 * it under "ShareNum".
 */
package com.miletor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltetec.download.util.IoUtils;
import com.prisavia.haoduo.ui.activity.SplashActivity;
import com.miletor.BackgroundViewTask;
import com.miletor.CancelListener;
import com.miletor.Dialog;
import com.miletor.QqShareListener;
import com.miletor.ShareConfig;
import com.miletor.WechatShareListener;
import com.miletor.bean.ShareBean;

import java.io.IOException;
import java.io.InputStream;

public class ShareActivity extends Activity{

	public Context context;
	/**
	 * Filled in onCreate by tag lookup; a field whose tag is absent, or whose view has another
	 * type, stays null.
	 */
	public final ShareViews views = new ShareViews();
	/**
	 * Read from the "data" extra in onCreate; every URL, count and switch shown on the screen
	 * comes from it.
	 */
	public ShareBean shareBean;

	// Reads the number that follows "您已分享 " in the count label, up to the "/".
	public int getShareCount(){
		String str = views.count.getText().toString();
		// For the label "您已分享 3/5 次", index 5 is just past the four-character prefix and its
		// space, so the digits are "3" and 3 is returned.
		String digits = str.substring(5, str.indexOf('/'));
		return Integer.parseInt(digits);
	}

	public Bitmap loadBitmap(String imgName){
		// Looks the image up on the class loader rather than through Android resources;
		// BitmapFactory returns null if the stream is null or cannot be decoded, and the finally
		// block closes the stream either way.
		InputStream in = this.context.getClassLoader().getResourceAsStream("res/drawable/"+imgName);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			IoUtils.closeQuietly(in);
		}
	}
	public final int getSavedShareNum(){
		SharedPreferences sp = getSharedPreferences("Share",MODE_PRIVATE);
		// Gives 0 when no share has been saved yet.
		return sp.getInt("ShareNum", 0);
	}
	public void showShareCount(String count){
		String str = "您已分享 "+count+" 次";
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		// Indices 5 to 8 redden exactly three characters after the prefix, so "3/5" is fully red
		// while in "12/20" only "12/" is.
		ssb.setSpan(new ForegroundColorSpan(Color.RED), 5, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		views.count.setText(ssb);
	}
	@Override
	public void onActivityResult (int requestCode, int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		// Only the request code is checked, so a return from request 11 counts as one share
		// whatever resultCode is.
		if(requestCode == 11){
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The pause runs on a worker thread, and the label and preference update is
					// posted back to the UI thread, because views may only be touched there.
					SystemClock.sleep(3500);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The new count comes from the label, not from preferences: a label of
							// 2/5 becomes "3/5" and 3 is saved.
							int count = getShareCount()+1;
							showShareCount(count+"/"+shareBean.getSharenum());
							SharedPreferences sp = getSharedPreferences("Share",MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putInt("ShareNum",count);
							// commit writes synchronously, so the clear() that follows only
							// affects this editor and does not erase the stored value; the value
							// read on the next line is discarded.
							editor.commit();
							editor.clear();
							getSavedShareNum();
						}
					});
				}
			}).start();
		}else {
			// Any other request code shows a "share failed" toast.
			Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		final Intent intent = getIntent();
		shareBean = (ShareBean) intent.getSerializableExtra("data");
		// The order of these tags matches the if-else chain below that assigns each ShareViews
		// field.
		final String[] iViews = {"setup_sdk_id_content","setup_sdk_id_count","setup_sdk_id_rolltxt","setup_sdk_id_adimage",
								 "setup_sdk_share_author","setup_sdk_share_group","setup_sdk_share_enter",
								 "setup_sdk_id_contact","setup_sdk_id_join","setup_sdk_id_share"};
		// Each tag is also the file name of its image: res/drawable/<tag>.png.
		final String[] iImages = {"setup_sdk_share_bg","setup_sdk_share_notice","setup_sdk_share_dot","setup_sdk_share_author",
								  "setup_sdk_share_group","setup_sdk_share_enter"};
		try {
			final XmlResourceParser xmlResourceParser = context.getResources().getAssets()
					.openXmlResourceParser(ShareConfig.resolveLayoutPath("cmVzL2xheW91dC9hY19zaGFyZS54bWw="));
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(xmlResourceParser,null);
			Log.i("initView","Init Images.");
			for(int i =0;i<6;i++){
				String imageTag = iImages[i];
				View imageView = view.findViewWithTag(imageTag);
				int imageNum;
				switch (imageTag){
					case "setup_sdk_share_bg" : imageNum = 0; break;
					case "setup_sdk_share_notice" : imageNum = 1; break;
					case "setup_sdk_share_dot" : imageNum = 2; break;
					case "setup_sdk_share_author" : imageNum = 3; break;
					case "setup_sdk_share_group" : imageNum = 4; break;
					case "setup_sdk_share_enter" : imageNum = 5; break;
					default : imageNum = -1;
				}
				switch (imageNum){
					// The background view gets its bitmap and is also handed to a
					// BackgroundViewTask on a new thread.
					case 0 : imageView.setBackground(new BitmapDrawable(loadBitmap(imageTag+".png"))); new Thread(new BackgroundViewTask(this,imageView)).start(); break;
					case 1 : ((ImageView)imageView).setImageBitmap(loadBitmap(imageTag+".png")); break;
					// The first dot view is re-tagged with a trailing "1", so the second
					// findViewWithTag reaches the next view still carrying the original tag and
					// both dots get the image.
					case 2 : ((ImageView)imageView).setImageBitmap(loadBitmap(imageTag+".png")); ((ImageView)imageView).setTag(imageTag+"1"); ((ImageView)view.findViewWithTag(imageTag)).setImageBitmap(loadBitmap(imageTag+".png")); break;
					case 3 : ((ImageView)imageView).setImageBitmap(loadBitmap(imageTag+".png")); break;
					case 4 : ((ImageView)imageView).setImageBitmap(loadBitmap(imageTag+".png")); break;
					case 5 : ((ImageView)imageView).setImageBitmap(loadBitmap(imageTag+".png")); break;
					default : break;
				}
			}
			for(int i=0;i<10;i++){
				String viewTag = iViews[i];
				View view1 = view.findViewWithTag(viewTag);
				// A view is bound only when both its tag and its widget type match.
				if (iViews[0].equals(viewTag) && view1 instanceof LinearLayout){
					views.content = (LinearLayout)view1;
				}else if (iViews[1].equals(viewTag) && view1 instanceof TextView){
					views.count = (TextView)view1;
				}else if (iViews[2].equals(viewTag) && view1 instanceof TextView){
					views.rollText = (TextView)view1;
				}else if (iViews[3].equals(viewTag) && view1 instanceof ImageView){
					views.adImage = (ImageView) view1;
				}else if (iViews[4].equals(viewTag) && view1 instanceof ImageView){
					views.authorImage = (ImageView) view1;
				}else if (iViews[5].equals(viewTag) && view1 instanceof ImageView){
					views.groupImage = (ImageView) view1;
				}else if (iViews[6].equals(viewTag) && view1 instanceof ImageView){
					views.enterImage = (ImageView) view1;
				}else if(iViews[7].equals(viewTag) && view1 instanceof LinearLayout){
					views.contactLayout = (LinearLayout)view1;
				}else if(iViews[8].equals(viewTag) && view1 instanceof LinearLayout){
					views.joinLayout = (LinearLayout)view1;
				}else if(iViews[9].equals(viewTag) && view1 instanceof LinearLayout){
					views.shareLayout = (LinearLayout) view1;
				}
			}
			setContentView(view);
		}catch(IOException ioe){
			// After logging, onCreate goes on to the lines below whether or not the content view
			// was set.
			Log.e("IO异常",ioe.getMessage());
			ioe.printStackTrace();
		}


		views.joinLayout.setVisibility(View.VISIBLE);
		views.shareLayout.setVisibility(View.VISIBLE);
		views.contactLayout.setVisibility(View.VISIBLE);
		if(shareBean.getNotice() != null && !shareBean.getNotice().isEmpty()){
			views.rollText.setText(shareBean.getNotice());
			views.rollText.setVisibility(View.VISIBLE);
			views.rollText.setFocusable(true);
			views.rollText.setFocusableInTouchMode(true);
			// Focus is requested both normally and in touch mode so the notice text holds focus.
			views.rollText.requestFocus();
			views.rollText.requestFocusFromTouch();
		}
		if (shareBean.getAdurl() != null && !shareBean.getAdurl().isEmpty()){
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			// This thread policy permits everything on the calling main thread; the drawable
			// itself is fetched on the worker thread below.
			StrictMode.setThreadPolicy(policy);
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Drawable drawable = ShareConfig.loadDrawable(shareBean.getAdurl());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							views.adImage.setBackground(drawable);
							views.adImage.setVisibility(View.VISIBLE);
						}
					});
				}
			}).start();
			views.adImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click opens getAdurls, a different value from the getAdurl used to fetch
					// the image.
					Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(shareBean.getAdurls()));
					startActivity(intent1);
				}
			});
		}
		// A share_switch of 0 hides the join and contact rows and shows the quota as met, for
		// example "5/5"; a non-numeric value throws NumberFormatException.
		if(Integer.parseInt(shareBean.getShare_switch()) == 0){
			views.joinLayout.setVisibility(View.GONE);
			views.contactLayout.setVisibility(View.GONE);
			showShareCount(shareBean.getSharenum()+"/"+shareBean.getSharenum());
		}else {
			// String.valueOf of an int is never empty, so the second branch runs, showing the
			// saved count, or 0 if none is saved.
			if (String.valueOf(getSavedShareNum()).equals("")){
				showShareCount("0"+"/"+shareBean.getSharenum());
			}else {
				showShareCount(String.valueOf(getSavedShareNum())+"/"+shareBean.getSharenum());
			}
		}
		views.enterImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getShareCount();
				// A required count of 0 lets the user straight through; otherwise the saved count,
				// not the label, decides: with sharenum "5" and 3 saved, the dialog appears
				// showing "3/5".
				if(Integer.parseInt(shareBean.getSharenum()) == 0){
					startActivity(new Intent(context,SplashActivity.class));
					finish();
				}else {
					if(getSavedShareNum() >= Integer.parseInt(shareBean.getSharenum())){
						startActivity(new Intent(context,SplashActivity.class));
						finish();
					}else {
						final String txt = shareBean.getSharetext();
						// The positive button shares via QQ, the neutral one cancels and the
						// negative one shares via WeChat; the QQ and WeChat listeners receive the
						// share text.
						AlertDialog shareDialog = new AlertDialog.Builder(context).setTitle("温馨提示").setMessage(Html.fromHtml("<font color='#00A5FF'>本团队保留一切追究责任的权利，在使用之前请通过QQ分享到200人以上的QQ群，您当前已分享"+getShareCount()+"/"+shareBean.getSharenum()+"次</font>"))
								.setPositiveButton("QQ", new QqShareListener(ShareActivity.this,context,txt))
								.setNeutralButton("取消", new CancelListener(ShareActivity.this))
								.setNegativeButton("微信", new WechatShareListener(ShareActivity.this,context,txt)).create();
						shareDialog.show();
						// getButton only returns the buttons once the dialog has been shown, so
						// the recolouring has to follow show().
						shareDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#00A5FF"));
						shareDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#00A5FF"));
						shareDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#00A5FF"));
					}
				}
			}
		});
		views.groupImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the QQ group card for the group number taken from the bean.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin="+shareBean.getGroup()+"&card_type=group&source=qrcode"));
				startActivity(intent);
			}
		});
		views.authorImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A value containing "http" is opened as a web link; anything else is treated as a
				// QQ number and opens a chat.
				if(shareBean.getQq().indexOf("http") !=-1){
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareBean.getQq()));
					startActivity(intent);
				}else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + shareBean.getQq()));
					startActivity(intent);
				}
			}
		});
		// Any nonzero share_dialog_open also shows the extra dialog from Dialog.DialogInfo.
		if(shareBean.getShare_dialog_open() != 0){
			Dialog.DialogInfo(this);
		}
	}
	/**
	 * Holds the views that onCreate binds by tag so that the other methods can reach them.
	 */
	public class ShareViews{
		public TextView count;
		public LinearLayout content;
		public TextView rollText;
		public ImageView adImage;
		public ImageView authorImage;
		public ImageView groupImage;
		public ImageView enterImage;
		public LinearLayout contactLayout;
		public LinearLayout joinLayout;
		public LinearLayout shareLayout;
	}

}
