/*
 * A bottom sheet of five buttons passes the tapped one to a TopicOptionsListener and then closes.
 * showOptions attaches the listener and shows the fragment. initViewListener wires btn_first
 * through btn_fifth, and onViewClick maps each id to its callback. The labels and layout come from
 * dialog_topic_options; this class only dispatches the clicks.
 */
package app.dialog.share;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import app.base.dialog.BaseDialogFragment;
import com.prisavia.haoduo.R;

/**
 *
 * 图集选项弹出框
 *
 *
 */
public class TopicOptionsDialog extends BaseDialogFragment{
    private TopicOptionsListener listener;

    /**
     * 显示图集选项
     */
    public static TopicOptionsDialog showOptions(FragmentManager fragmentManager
            , TopicOptionsListener listener) {
        // The listener is stored in a field only, not in the arguments.
        TopicOptionsDialog dialog = new TopicOptionsDialog();
        dialog.setListener(listener);
        dialog.show(fragmentManager, "TopicOptionsDialogFragment");
        return dialog;
    }


    public void setListener(TopicOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_topic_options;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }



    @Override
    protected boolean useWindowAnimation() {
        return true;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initViewListener(View view) {
        view.findViewById(R.id.btn_first).setOnClickListener(this);
        view.findViewById(R.id.btn_second).setOnClickListener(this);
        view.findViewById(R.id.btn_third).setOnClickListener(this);
        view.findViewById(R.id.btn_fourth).setOnClickListener(this);
        view.findViewById(R.id.btn_fifth).setOnClickListener(this);

    }

    @Override
    public void onViewClick(View view, int id) {
        // With no listener, a tap is ignored and the sheet stays open.
        if (listener == null){
            return;
        }
        if (id == R.id.btn_first){
            listener.onOptionFirst(this);

        }else if(id == R.id.btn_second){
            listener.onOptionSecond(this);

        }else if (id == R.id.btn_third){
            listener.onOptionThird(this);

        }else if (id == R.id.btn_fourth){
            listener.onOptionFourth(this);

        }else if (id == R.id.btn_fifth){
            listener.onOptionFifth(this);
        }
        // Dismissal follows the callback for every handled id. The listener sees the sheet still
        // attached and can open another dialog first.
        dismiss();
    }

    @Override
    public void uiDestroy() {
        // Cleared so that clicks arriving after teardown are ignored.
        listener = null;
    }

    public interface TopicOptionsListener{
        void onOptionFirst(DialogFragment dialogFragment);
        void onOptionSecond(DialogFragment dialogFragment);
        void onOptionThird(DialogFragment dialogFragment);
        void onOptionFourth(DialogFragment dialogFragment);
        void onOptionFifth(DialogFragment dialogFragment);
    }
}
