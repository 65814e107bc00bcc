/*
 * Bottom dialog for posting a text trend linked to an item whose type and id, with optional
 * starting text and hint, travel in the fragment arguments. On submit it checks login and
 * non-blank trimmed text, then sends a TrendUploadData through TrendApi.addTrend on an io thread
 * and handles the result on the main thread. While the request runs the button is disabled and
 * shows a waiting label; success shows a message, refreshes ScoreHolder and closes, while failure
 * restores the button and shows the error. uiDestroy disposes a request still pending.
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

import com.prisavia.haoduo.R;
import com.beltetec.network.api.TrendApi;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendUploadData;
import com.beltetec.librxjava.ParamSubscribe;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;

import io.reactivex.Observable;


/**
 * 安利对话框
 */
public class TextTrendDialog extends BaseDialogFragment {
    private EditText contentInput;
    private Button submitButton;
    /**
     * The button label from before the submit, restored by onTextFailed.
     */
    private CharSequence submitLabel;

    private Disposable submitSubscription;

    private void submitText(String textData) {
        // Disabling the button stops a second submit while one is pending.
        submitButton.setEnabled(false);
        submitLabel = submitButton.getText();
        submitButton.setText(R.string.text_trend_hint2);
        TrendUploadData uploadData = new TrendUploadData();
        uploadData.setText(textData);
        uploadData.setLink_id(getLinkId());
        uploadData.setLink_type(getLinkType());
        uploadData.setExtra("");
        uploadData.setLink_content("");
        // compute calls addTrend with the upload data and returns that same object as the result.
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
                            onTextPosted(response);
                        }
                        ,
                        (error) -> {
                            onTextFailed(error);
                        });

    }


    private String getHint() {
        // Argument keys match those set in show; the three-argument show leaves text and hint
        // null.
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

    private void onTextPosted(TrendUploadData response) throws Exception {
        showMessageRes(R.string.text_trend_hint_ok);
        // Asks ScoreHolder to refresh once a post succeeds, before closing.
        ScoreHolder.getInstance().refresh();
        dismiss();
    }


    private void onTextFailed(Throwable error) throws Exception {
        submitButton.setText(submitLabel);
        submitButton.setEnabled(true);
        showMessage(error.getMessage());
    }


    public static TextTrendDialog show(FragmentManager fragmentManager, String type, String id) {
        // Passes null text and hint, which initView skips.
        return show(fragmentManager, type, id, null, null);
    }

    public static TextTrendDialog show(FragmentManager fragmentManager, String type, String id,
                                       String text, String hint) {
        TextTrendDialog f = new TextTrendDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", id);
        args.putString("text", text);
        args.putString("hint", hint);
        f.setArguments(args);
        f.show(fragmentManager, "AnliTextDialogFragment");
        return f;
    }


    @Override
    protected void doBusiness() {
        super.doBusiness();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        contentInput = view.findViewById(R.id.et_content);
        submitButton = view.findViewById(R.id.btn_ok);
        String text = getText();
        // Text and hint are applied only when non-empty, so otherwise the layout's own values
        // stay.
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
    }


    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            // 提交
            if (AppNavigator.checkLogin(getActivity())) {
                // The text is trimmed first, so whitespace-only input counts as empty and is not
                // sent.
                String contentString = contentInput.getText().toString().trim();

                // 检测安利的内容
                if (TextUtils.isEmpty(contentString)) {
                    // 请输入内容
                    showMessage("文字动态内容不能为空");
                } else {
                    submitText(contentString);
                }
            }
        }
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Disposing stops a late result from reaching the callbacks, which touch the button.
        if (submitSubscription != null && !submitSubscription.isDisposed()) {
            submitSubscription.dispose();
            submitSubscription = null;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hd_dialog_text_trend;
    }


    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
