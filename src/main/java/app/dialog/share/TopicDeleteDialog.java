/*
 * Confirmation dialog for deleting a topic, showing one styled line made of a title, the topic
 * name and a hint. newInstance stores these values and the listener before showing the dialog.
 * onViewCreated binds the text view and both buttons, and onActivityCreated then builds the line.
 * Both buttons report to the listener with the dialog, the clicked view and the topic, and the
 * dialog never dismisses itself.
 */
package app.dialog.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import app.base.dialog.BaseDialogFragment;
import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.lib.util.SpanUtils;

public class TopicDeleteDialog extends BaseDialogFragment {

    @Override
    protected float getWidthRatio() {
        return  0.8f;
    }

    public interface TopicDeleteListener {

        void onConfirm(DialogFragment dialog, View view,UiTopicItemData data);

        void onCancel(DialogFragment dialog, View view,UiTopicItemData data);
    }

    private UiTopicItemData topic;
    private String title;
    private String subtitle;

    private TopicDeleteListener listener;
    private TextView contentView;

    public static TopicDeleteDialog newInstance(FragmentActivity fragmentActivity, String title, UiTopicItemData topic, String hint, TopicDeleteListener listener) {
        TopicDeleteDialog dialog = new TopicDeleteDialog();
        dialog.setTitle(title);
        dialog.setSubtitle(hint);
        dialog.setTopic(topic);
        dialog.setListener(listener);
        dialog.show(fragmentActivity.getSupportFragmentManager(), "TopicDeleteDialogFragment");
        return dialog;
    }

    public void setListener(TopicDeleteListener listener) {
        this.listener = listener;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(UiTopicItemData topic) {
        this.topic = topic;
    }

    private void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_delete_topic;
    }

    /**
     * Three spans are joined in order, all at 15dp converted to pixels: title and hint in
     * red_light, topic name in theme_color. For example, title "Delete ", topic "Cats" and hint
     * "?" give "Delete Cats?" with only "Cats" in the theme color.
     */
    private void updateContent() {
        int textSize = DimenUtils.dp2px(getContext(), 15f);
        int highLightColor = getResources().getColor(R.color.red_light);
        int normalColor = getResources().getColor(R.color.theme_color);
        SpanUtils.SpanItem titleSpan = SpanUtils.create(
                getTitle(),
                highLightColor,
                textSize);
        SpanUtils.SpanItem nameSpan = SpanUtils.create(
                getTopicName(),
                normalColor,
                textSize);
        SpanUtils.SpanItem hintSpan = SpanUtils.create(
                getSubtitle(),
                highLightColor,
                textSize);
        CharSequence line = SpanUtils.build(titleSpan, nameSpan, hintSpan);
        contentView.setText(line);
    }

    private String getSubtitle() {
        // Null title, hint or topic become an empty string, so the span builder always gets text.
        return subtitle == null ? "" : subtitle;
    }

    private String getTitle() {
        return title == null ? "" : title;
    }

    private String getTopicName() {
        return topic == null ? "" : topic.getTopicName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This depends on contentView, which onViewCreated binds.
        updateContent();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        // After the listener is cleared, both buttons do nothing.
        setListener(null);
        super.onDestroy();
    }

    @Override
    public void onViewClick(View clickView, int id) {
        if (id == R.id.deleteTopic_confirm) {
            if (listener != null) {
                listener.onConfirm(this, clickView,topic);
            }
        } else if (id == R.id.btn_cancel) {
            if (listener != null) {
                listener.onCancel(this, clickView,topic);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = (TextView) view.findViewById(R.id.textView);
        view.findViewById(R.id.deleteTopic_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }
}
