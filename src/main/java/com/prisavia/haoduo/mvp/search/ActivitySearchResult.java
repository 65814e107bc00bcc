/*
 * Shows search results for one query as tabs: topic and picture, plus a comic tab when the ad
 * config enables "main_comic". The query comes from the saved bundle on restore, or else from the
 * "content" parameter of the intent URI. initData returns false when the query is empty.
 * saveExtraState writes it back under the same key.
 */
package com.prisavia.haoduo.mvp.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.app.store.UrlBuilder;
import com.beltetec.library.viewpager.adapter.FragmentListPagerAdapter;

/**
 * 搜索结果页
 */
public class ActivitySearchResult extends BaseHdMainActivity {


    /**
     * Holds the default two tab titles; it is swapped for three when the comic fragment is added,
     * so that the number of titles matches the number of pages.
     */
    private int tabTitles[] = {R.string.theme_topic, R.string.theme_pic};

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    private String content = "";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search_result;
    }

    @Override
    public boolean initData(Bundle data) {
        // A non-null bundle means restored state; otherwise the query is read from the launch URI.
        if (data != null) {
            content = data.getString("content");
        } else {
            content = UrlBuilder.getStringParam(getIntent().getData(), "content", null);
        }
        return !TextUtils.isEmpty(content);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initView(View view) {
        TextView textTitle = (TextView) findViewById(R.id.title_text);

        // The title wraps the query in curly quotes, e.g. cat gives “cat”搜索结果.
        textTitle.setText(String.format("“%s”搜索结果", content));
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(SearchTopicFragment.newInstance(content));
        pagerAdapter.addFragment(SearchPicFragment.newInstance(content));

        // The comic tab and its title are added together.
        if (ConfigCache.getInstance().getAdConfig().isEnabled("main_comic")) {
            tabTitles = new int[]{R.string.theme_topic, R.string.theme_pic, R.string.comic_str};
            pagerAdapter.addFragment(SearchComicFragment.newInstance(content));
        }

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager, which builds the tabs from the adapter; each
        // index in tabTitles needs a matching tab.
        for (int n = 0; n < tabTitles.length; n++) {
            tabLayout.getTabAt(n).setText(tabTitles[n]);
        }
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.image_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int id) {

        if (id == R.id.image_back) {
            onBackPressed();
        }
    }

    @Override
    public void uiDestroy() {

    }

    @Override
    protected void saveExtraState(Bundle data) {
        data.putString("content", content);
    }
}
