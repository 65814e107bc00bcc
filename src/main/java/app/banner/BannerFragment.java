/*
 * Opens banner taps from the recommendation screen as either an in-app link or a titled web page,
 * chosen by the URL text, and pads a `view_parent` view below the status bar when the layout has
 * one.
 */
package app.banner;

import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.app.cache.IntentUtils;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.hddm.comic.home.RecommendFragment;

import app.navigation.AppNavigator;

import comic.hddm.request.data.cbdata.CbBannerData;

public class BannerFragment extends RecommendFragment {





    @Override
    protected void onBannerClick(CbBannerData cbBannerData) {
        if(cbBannerData.getUrl().contains("hddm://")){
            IntentUtils.openUrl(getContext(), cbBannerData.getUrl());
        }else if(cbBannerData.getUrl().contains("http")){//打开html
            AppNavigator.openTitleWeb(getContext(), cbBannerData.getUrl());
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        View parent = view.findViewById(R.id.view_parent);
        // Only layouts that contain view_parent are padded below the status bar.
        if(parent!=null) {
            ThemeUtils.fitStatusBar(getActivity(), parent);
        }
    }





}
