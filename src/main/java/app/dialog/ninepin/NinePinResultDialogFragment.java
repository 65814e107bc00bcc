/*
 * Shows the outcome of a round: a message, a success or failure medal, a primary and a secondary
 * button, and, on success at low levels, one or two underlined extra options. showDialog stores
 * its arguments in fields and doBusiness builds the view from them. Each click goes to the
 * callback as one of three events, and the dialog is then always dismissed. uiDestroy drops the
 * callback.
 */
package app.dialog.ninepin;

import android.graphics.Paint;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.R;
import app.base.dialog.BaseDialogFragment;

public class NinePinResultDialogFragment extends BaseDialogFragment {

    /**
     * Each argument is copied into a field before show, so doBusiness reads them once the views
     * exist.
     */
    public static NinePinResultDialogFragment showDialog(FragmentManager fragmentManager,
                                                         String message,
                                                         boolean isSuccess,
                                                         int level,
                                                         NinePinResultCallback callback) {
        NinePinResultDialogFragment fragment = new NinePinResultDialogFragment();
        fragment.message = message;
        fragment.success = isSuccess;
        fragment.level = level;
        fragment.callback = callback;
        fragment.show(fragmentManager, "DialogNinePinResult");
        return fragment;
    }

    private String message;
    private boolean success;
    private int level;
    private TextView messageView;
    private ImageView resultIcon;
    private ViewGroup extraButtons;
    private NinePinResultCallback callback;

    @Override
    public void doBusiness() {
        messageView.setText(message);
        resultIcon.setImageResource(success ? R.drawable.icon_medal_success : R.drawable.icon_medal_failure);
        // Only a success with level below 3 shows extra options. At level 0 or 1 both options
        // show, at level 2 only the first shows, and at level 3 or higher, or on failure, the
        // whole group is hidden.
        if (success && level < 3) {
            extraButtons.setVisibility(View.VISIBLE);
            TextView option1View = extraButtons.findViewById(R.id.m_result_option1);
            option1View.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag with underline only, which turns anti-aliasing
            // off; the next line turns it back on.
            option1View.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            option1View.getPaint().setAntiAlias(true);//抗锯齿
            // Option listeners are attached here rather than in initViewListener, so only options
            // that are actually shown get one.
            option1View.setOnClickListener(this);
            if (level < 2) {
                TextView option2View = extraButtons.findViewById(R.id.m_result_option2);
                option2View.setVisibility(View.VISIBLE);
                option2View.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                option2View.getPaint().setAntiAlias(true);//抗锯齿
                option2View.setOnClickListener(this);
            } else {
                // At level 2 the second option is hidden explicitly, so only the first shows.
                extraButtons.findViewById(R.id.m_result_option2).setVisibility(View.GONE);
            }
        } else {
            extraButtons.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View view) {
        messageView = view.findViewById(R.id.m_result_message);
        resultIcon = view.findViewById(R.id.m_result_icon);
        extraButtons = view.findViewById(R.id.m_result_extra_buttons);
    }

    @Override
    public void initViewListener(View view) {
        view.findViewById(R.id.m_result_button).setOnClickListener(this);
        view.findViewById(R.id.m_result_cancel).setOnClickListener(this);
    }

    /**
     * The option ids map to fixed numbers: the first option sends 3 and the second sends 2.
     * Dismiss runs after any click, with or without a callback.
     */
    @Override
    public void onViewClick(View view, int id) {
        if (null != callback) {
            if (R.id.m_result_cancel == id) {
                callback.onSecondary(this);
            } else if (R.id.m_result_button == id) {
                callback.onPrimary(this);
            } else if (R.id.m_result_option2 == id) {
                callback.onOptionSelected(this, 2);
            } else if (R.id.m_result_option1 == id) {
                callback.onOptionSelected(this, 3);
            }
        }
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_dialog_nine_pin_result;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    }

    @Override
    protected float getWidthRatio() {
        return 0.8f;
    }

    @Override
    public void uiDestroy() {
        // Clears the callback so that no click reaches the caller after the UI is torn down.
        callback = null;
    }

    /**
     * 对话框回调
     */
    public interface NinePinResultCallback {

        void onPrimary(DialogFragment dialogFragment);

        void onSecondary(DialogFragment dialogFragment);

        /**
         * which is 3 for the first extra option and 2 for the second.
         */
        void onOptionSelected(DialogFragment dialogFragment, int which);
    }

}
