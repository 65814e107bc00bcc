/*
 * Shows a static contact page: a title bar whose back area closes the screen, and one image sized
 * from the screen width with a factor of 1.1f. KCreate sets the layout, then KInit builds the
 * title and sizes the image before handing back to the base class.
 */
package com.prisavia.everyimage.welfare;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.TitleBar;

/**
 * 联系我们
 */
public class ContactsActivity extends MyActivity {

	private Context mContext = this;
	private TitleBar titlebar = null;
	private ImageView iv_img = null;
	
	@Override
	protected void KCreate(Bundle savedInstanceState) {
		// The layout must be set before InitView looks up iv_img, or findViewById has no views to
		// search.
		setContentView(R.layout.activity_contacts);
		super.KCreate(savedInstanceState, 2);
	}

	@Override
	public void KInit() {
		InitTitle();
		InitView();
		super.KInit();
	}
	
	private void InitTitle(){
		titlebar = new TitleBar();
		titlebar.InitActionBarTitle(mContext);
		titlebar.SetTitleNameTxt("联系我们");
		titlebar.GetRelativeBack(getApplicationContext()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {  
            	finish();
            }
        });
		KGetDataCallBack();
	}
	
	private void InitView(){
		iv_img=(ImageView)findViewById(R.id.iv_img);
		PhoneAttribute.GetInstance().SetImgWH(iv_img, PhoneAttribute.GetInstance().GetScWidth(mContext),1.1f);
	}
}
