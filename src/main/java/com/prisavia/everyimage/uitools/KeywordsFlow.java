/*
 * Shows a set of keywords as a vertical column of clickable text lines that fades in. Keywords are
 * first collected with feedKeyword, then rendered together by go2Show. They stay stored until
 * rubKeywords clears them, so the same set can be shown again. Every line shares one click
 * listener, which receives the TextView that was tapped.
 */
package com.prisavia.everyimage.uitools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 飞入的热门关键字: feedKeyword 收集, go2Show 显示成可点击的文字
 */
public class KeywordsFlow extends LinearLayout {
	private final ArrayList<String> m_zKeywords = new ArrayList<String>();
	private View.OnClickListener itemClickListener;

	public KeywordsFlow(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Duplicates are kept, and ArrayList.add returns true every time.
	 */
	public boolean feedKeyword(String keyword) {
		return m_zKeywords.add(keyword);
	}

	public void rubKeywords() {
		m_zKeywords.clear();
	}

	/**
	 * Shows the fed keywords, each a clickable TextView; animType 1 fades in, 2 fades in faster.
	 */
	public boolean go2Show(int animType) {
		// Drops the views from the previous show before adding the current keywords.
		removeAllViews();
		int[] gravity = { Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT };
		for (int i = 0; i < m_zKeywords.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setText(m_zKeywords.get(i));
			// Sizes cycle 14, 17, 20 by index, and line alignment cycles left, centre, right, so
			// keyword 4 is 17 and centred.
			tv.setTextSize(14 + (i % 3) * 3);
			tv.setPadding(20, 12, 20, 12);
			tv.setOnClickListener(itemClickListener);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = gravity[i % 3];
			addView(tv, lp);
		}
		AlphaAnimation anim = new AlphaAnimation(0f, 1f);
		// animType 2 gives 300 ms; any other value gives 600 ms.
		anim.setDuration(animType == 2 ? 300 : 600);
		startAnimation(anim);
		// Returns false when no keywords were fed, though the fade still runs on the empty layout.
		return m_zKeywords.size() > 0;
	}
}
