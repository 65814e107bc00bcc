/*
 * Shows a VIP promotion popup near the top of the screen in one of two modes. newInstance sets
 * whether the popup can be cancelled, the count and the mode before showing it, so doBusiness can
 * read them after initView has bound the title and the multi-part description. In count mode the
 * title reports success and the description is one formatted string that contains the count.
 * Otherwise three separate string pieces go into the description, colored by the list that
 * initView set.
 */
package app.dialog.invite;

import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.base.dialog.BaseDialogFragment;
import com.beltetec.app.store.AppContext;
import com.beltetec.lib.view.text.MultiTextView;

public class VipPromoteDialog extends BaseDialogFragment {
    private MultiTextView descriptionView;
    private TextView titleView;
    private int count = 0;
    private boolean countMode = false;

    public static VipPromoteDialog newInstance(FragmentManager fragmentManager, boolean countEnable, int count, boolean cancelEnable) {
        VipPromoteDialog dialog = new VipPromoteDialog();
        dialog.setCancelable(cancelEnable);
        dialog.setCount(count);
        dialog.setCountMode(countEnable);
        dialog.show(fragmentManager, "VipGetPromoteDialog");
        return dialog;
    }

    /**
     * A negative count is clamped to 0 and stored, so a count of -2 is shown as 0.
     */
    public int getCount() {
        if (count < 0) {
            count = 0;
        }
        return count;
    }

    public boolean isCountMode() {
        return countMode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountMode(boolean countMode) {
        this.countMode = countMode;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_vip_promote;
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        // isCountMode decides between the formatted count text and the three-piece text list; both
        // write the same two views.
        if (isCountMode()) {
            titleView.setText(R.string.me_invite_promote_get_vip_success);
            descriptionView.setText(AppContext.getFormattedString(descriptionView, R.string.me_invite_promote_get_vip_description_finish, getCount()));
        } else {
            titleView.setText(R.string.me_invite_promote_get_vip);
            descriptionView.setTextList(getString(R.string.me_invite_promote_get_vip_description_1),
                    getString(R.string.me_invite_promote_get_vip_description_2),
                    getString(R.string.me_invite_promote_get_vip_description_3));
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        descriptionView = (MultiTextView) view.findViewById(R.id.invite_promote_description);
        titleView = (TextView) view.findViewById(R.id.invite_promote_title);
        // Three colors, given in the same order as the three strings that doBusiness passes to
        // setTextList: light gray, theme color, light gray.
        descriptionView.setColorList(
                ContextCompat.getColor(getContext(), R.color.text_light_gray),
                ContextCompat.getColor(getContext(), R.color.theme_color),
                ContextCompat.getColor(getContext(), R.color.text_light_gray)
        );
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
    }

    @Override
    public void onViewClick(View view, int id) {
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }
}
