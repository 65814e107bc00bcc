/*
 * Bottom dialog for posting a trend linked to an item, gated on the score held in ScoreHolder.
 * Type, id, starting text and hint come from fragment arguments set in show. The ticket line
 * observes ScoreHolder's live data for the dialog's lifetime and rewrites itself on each paging
 * value. On submit, after login, the trimmed text is sent through TrendApi.addTrend on an io
 * thread only when the score is above zero; success refreshes ScoreHolder and closes, failure
 * resets the button to a fixed label and shows the error.
 */
package app.velrilor.comment;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.network.api.TrendApi;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendUploadData;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.librxjava.ParamSubscribe;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;

import io.reactivex.Observable;


/**
 * 安利对话框
 */
public class TrendDialog extends BaseDialogFragment {
    private EditText contentInput;
    private TextView ticketText;
    private Button submitButton;

    private Disposable submitSubscription;

    private void submitTrend(String content) {
        // Disabled while the request runs so it cannot be submitted twice.
        submitButton.setEnabled(false);
        submitButton.setText(R.string.trend2_dialog_hint2);

        TrendUploadData uploadData = new TrendUploadData();
        uploadData.setText(content);
        uploadData.setLink_id(getLinkId());
        uploadData.setLink_type(getLinkType());
        uploadData.setExtra("");
        uploadData.setLink_content("");
        // compute calls addTrend with the upload data and returns it as the emitted result.
        Observable<TrendUploadData> observable = Observable.create(new ParamSubscribe<TrendUploadData, TrendUploadData>(uploadData) {
            @Override
            public TrendUploadData compute(TrendUploadData postData) throws Exception {
                TrendApi.addTrend(postData);
                return postData;
            }
        });

        submitSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> {
                            onTrendPosted(response);
                        }
                        ,
                        (error) -> {
                            onTrendFailed(error);
                        });
    }


    private String getHint() {
        return getArguments().getString("hint");
    }

    private String getLinkId() {
        return getArguments().getString("id");
    }

    private String getLinkType() {
        return getArguments().getString("type");
    }

    private String getText() {
        return getArguments().getString("text");
    }

    private void onTrendPosted(TrendUploadData response) throws Exception {
        showMessageRes(R.string.trend2_dialog_ok);
        ScoreHolder.getInstance().refresh();
        dismiss();
    }


    private void onTrendFailed(Throwable error) throws Exception {
        // Resets to a fixed string resource, whatever the label was before submitting.
        submitButton.setText(R.string.trend_dialog_hint1);
        submitButton.setEnabled(true);
        showMessage(error.getMessage());
    }

    /**
     * Called by the ScoreHolder observer registered in initViewListener.
     */
    private void onPagingChanged(Paging paging) {
        updateTicketText(paging);
    }

    public static TrendDialog show(FragmentManager fragmentManager, String type, String id) {
        return show(fragmentManager, type, id, null, null);
    }

    /**
     * Text and hint may be null; initView applies them only when non-empty.
     */
    public static TrendDialog show(FragmentManager fragmentManager, String type, String id, String text, String hint) {
        TrendDialog f = new TrendDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", id);
        args.putString("text", text);
        args.putString("hint", hint);
        f.setArguments(args);
        f.show(fragmentManager, "AnliDialogFragment");
        return f;
    }

    private void updateTicketText(Paging paging) {
        // A null paging shows the plain title; otherwise the index is formatted in, so an index of
        // 3 gives a line starting with 剩x3.
        if (paging == null) {
            ticketText.setText(R.string.trend2_dialog_title);
        } else {
            String text = String.format("剩x%d张安利票，安利让更多人共享你的快乐", paging.getIndex());
            ticketText.setText(text);
        }

    }


    @Override
    protected void doBusiness() {
        super.doBusiness();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        ticketText = view.findViewById(R.id.tv_ticket);
        contentInput = view.findViewById(R.id.et_content);
        submitButton = view.findViewById(R.id.btn_ok);
        String text = getText();
        if (!TextUtils.isEmpty(text)) {
            contentInput.setText(text);
        }
        String hint = getHint();
        if (!TextUtils.isEmpty(hint)) {
            contentInput.setHint(hint);
        }
    }

    @Override
    protected void initViewListener(View fragmentView) {
        super.initViewListener(fragmentView);
        fragmentView.findViewById(R.id.iv_close).setOnClickListener(this);
        fragmentView.findViewById(R.id.btn_ok).setOnClickListener(this);

        ScoreHolder holder = ScoreHolder.getInstance();
        // Observing with this fragment as owner ties the ticket updates to its lifecycle.
        holder.getLiveData().observe(this, this::onPagingChanged);
    }


    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            // 提交
            if (AppNavigator.checkLogin(getActivity())) {
                String contentString = contentInput.getText().toString().trim();
                // 先检测余额
                ScoreHolder holder = ScoreHolder.getInstance();
                // A score of zero or less shows a hint message instead of posting; any positive
                // score lets the trimmed text through.
                if (holder.getScoreValue() > 0) {
                    submitTrend(contentString);
                } else {
                    showMessageRes(R.string.trend2_dialog_hint1);
                }

            }
        }
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Disposes a pending post so its callbacks do not run on a torn-down view.
        if (submitSubscription != null && !submitSubscription.isDisposed()) {
            submitSubscription.dispose();
            submitSubscription = null;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hd_dialog_anli2;
    }


    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
