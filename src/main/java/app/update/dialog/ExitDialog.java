/*
 * Centered dialog shown when leaving the app. Each of the four buttons logs its own tracking event
 * and then acts: it opens feedback, opens the store page for this package, leaves, or opens the
 * invite web page taken from cached config. Every click then closes the dialog.
 */
package app.update.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;
import com.prisavia.haoduo.mvp.wallpage.WallpaperReceiver;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.event.EventTracker;
import com.beltetec.library.ui.activity.ActivityStack;
import com.beltetec.library.ui.market.MarketUtil;

/**
 * 退出应用
 */
public class ExitDialog extends BaseDialogFragment {

    public static ExitDialog newInstance(FragmentManager fragmentManager) {
        ExitDialog dialog = new ExitDialog();
        dialog.show(fragmentManager, "ExitDialogFragment");
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return 2131362040;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == 2131231863) {
            EventTracker.onEvent(getActivity(),"event101","点击退出APP提示弹层-我要吐槽");
            AppNavigator.openFeedback(getActivity());
        } else if (viewId == 2131231912) {
            EventTracker.onEvent(getActivity(),"event102","点击退出APP提示弹层-五星好评");
            MarketUtil.openMarket(getActivity(),getActivity().getPackageName());
        }else if (viewId == 2131231932) {
            EventTracker.onEvent(getActivity(),"event100","点击退出APP提示弹层-我要离开");

            // When WallpaperReceiver reports open, only this activity finishes and the rest of the
            // app stays; otherwise ActivityStack exits the whole app.
            if(WallpaperReceiver.isOpen(getContext())){
                getActivity().finish();
            }else{
                ActivityStack.getInstance().exitApp(getActivity());
            }

        } else if (viewId == 2131231889) {
            EventTracker.onEvent(getActivity(),"event119","退出弹窗-进入拉新界面");
            // The URL comes through a chain of config getters, and each one must return non-null
            // for this line to complete.
            AppNavigator.openWebIfLoggedIn(getActivity(), ConfigCache.getInstance().getLinkConfig().getInvite().getPlan_a().getInside());

        }
        // Runs for any click, including ids that match none of the branches above.
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(2131231932).setOnClickListener(this);
        view.findViewById(2131231863).setOnClickListener(this);
        view.findViewById(2131231912).setOnClickListener(this);

        view.findViewById(2131231889).setOnClickListener(this);

    }

}
