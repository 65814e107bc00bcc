/*
 * Opens the server's introduce page in the shared web screen. It puts a URL, built from the
 * BasicsAttribute parts plus the introduce action, and a title into its own intent, then hands
 * over to WebActivity's KCreate.
 */
package com.prisavia.everyimage.other;

import android.os.Bundle;

import com.prisavia.everyimage.mainui.WebActivity;
import com.prisavia.everyimage.manage.BasicsAttribute;

/**
 * 应用介绍: 服务器上的介绍页, 在 WebActivity 里打开
 */
public class IntroduceActivity extends WebActivity {
	@Override
	public void KCreate(Bundle savedInstanceState) {
		getIntent().putExtra("URL", BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=introduce");
		getIntent().putExtra("titlename", "应用介绍");
		super.KCreate(savedInstanceState);
	}
}
