/*
 * Bottom, full-width input dialog for writing a comment or reply with @ mentions. setup must run
 * before show, because it stores the link id, reply type, preset text, hint and listener that
 * initView and doBusiness read. On send, submit extracts the text and links as AnliData and
 * requires non-empty text and a login. If the sync box is checked it also posts the raw text as a
 * trend, then hands the data to the listener. The keyboard opens 200 ms after each resume through
 * a main-thread handler. uiDestroy drops the listener and any pending keyboard callback.
 */
package app.velrilor.comment;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.text.link.LinkSpan;
import com.beltetec.text.link.LinkTextUtils;
import com.beltetec.text.link.TriggerTextWatcher;
import com.beltetec.network.api.TrendApi;
import com.beltetec.presenter.EmptyPresenter;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendUploadData;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.librxjava.ParamSubscribe;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;

import io.reactivex.Observable;

import java.util.List;

public class CommentSendDialog extends BaseDialogFragment {

    private EditText inputView;
    ViewGroup linkGroup;
    CheckBox syncBox;
    TextView countText;
    /**
     * Reply type and link id are not used here; they are returned unchanged to the listener on
     * submit.
     */
    private int replyType;
    private String linkId;
    private CharSequence hintText;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that initView can remove the previous watcher before adding a new one, which
     * prevents duplicate @ triggers when the view is recreated.
     */
    private TriggerTextWatcher mentionWatcher;
    /**
     * Never null after setup, which turns null into an empty string.
     */
    private CharSequence presetText;
    private CommentSendListener listener;
    private EmptyPresenter presenter;

    /**
     * Posts the text as a trend linked to linkId on the io scheduler, with link type "image" and
     * empty extra and content. Both the result and any error go to empty handlers, so the comment
     * submit does not wait on this call or depend on it.
     */
    private void uploadTrend(String text) {
        final TrendUploadData uploadData = new TrendUploadData();
        uploadData.setText(text);
        uploadData.setLink_id(linkId);
        uploadData.setLink_type("image");
        uploadData.setExtra("");
        uploadData.setLink_content("");
        Observable.create(new ParamSubscribe<TrendUploadData, TrendUploadData>(uploadData) {
            @Override
            public TrendUploadData compute(TrendUploadData uploadData) throws Exception {
                TrendApi.addTrend(uploadData);
                return uploadData;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(trendUploadData -> {
        }, throwable -> {
        });

    }

    /**
     * Checks run in order. Empty extracted text shows a hint and stops. With no login nothing is
     * sent. The trend uses the editor's raw text, while the listener receives the extracted
     * AnliData.
     */
    private void submit() {
        AnliData anliData = LinkTextUtils.extractData(inputView);
        if (TextUtils.isEmpty(anliData.getText())) {
            showMessageRes(R.string.reply_hint_input_comment);
            return;
        }
        if (AppNavigator.checkLogin(getContext())) {
            if (syncBox.isChecked()) {
                uploadTrend(inputView.getText().toString());
            }
            if (listener != null) {
                listener.onCommentSubmitted(replyType, linkId, anliData);
            }
        }
    }


    /**
     * Only the IME send action submits and consumes the event; any other action is left to default
     * handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submit();
            return true;
        }
        return false;
    }
    /**
     * A typed "@" asks the host for a user with needMention true. CommentListDialog maps that to
     * request 112, so the typed "@" is later replaced.
     */
    private void onMentionTyped(String trigger) {
        if (listener != null) {
            listener.onAnliSelectRequested(true);
        }
    }

    private void onUserDataChanged(Paging userData) {
        updateUserInfo(userData);
    }

    private void showKeyboard() {
        if (getContext() == null) {
            return;
        }
        inputView.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The sync box is enabled only when anliNum is greater than 0, so 0 disables it. The label
     * shows the number through a format string.
     */
    private void updateCount(boolean enable, int anliNum) {
        syncBox.setEnabled(anliNum > 0);
        countText.setText(AppContext.getFormattedString(countText, R.string.format_user_sync_anli, anliNum));
    }

    /**
     * Rejects the new mention when three or more links already exist, so at most three mentions
     * fit. A user id already tagged is also rejected. When asExtra is set, one character before
     * the cursor is deleted (the typed "@"), which requires the cursor to be past position 0. The
     * mention is then appended at the end of the text, not at the cursor.
     */
    public void insertMention(String userId, String nickname, boolean asExtra) {
        if (inputView == null) {
            return;
        }
        List<LinkText> list = LinkTextUtils.getLinks(inputView);
        if (list.size() > 2) {
            showMessageRes(R.string.hint_atuser_over_limit);
            return;
        }
        for (LinkText linkText : list) {
            if (userId.equals(linkText.getTag())) {
                showMessageRes(R.string.hint_atuser_duplicate);
                return;
            }
        }
        if (asExtra) {
            final int pos = inputView.getSelectionStart();
            inputView.getText().delete(pos - 1, pos);
        }
        inputView.append(new LinkSpan(new LinkText("@", userId, nickname)).buildSpannableText());
    }

    /**
     * Falls back to a default hint when none or an empty one was given.
     */
    public CharSequence getHintText() {
        if (TextUtils.isEmpty(hintText)) {
            return AppContext.getInstance().getString(R.string.hint_input_good_comment);
        } else {
            return hintText;
        }
    }

    /**
     * True only between view creation and destruction. The host checks this before calling
     * insertMention or dismiss.
     */
    public boolean isShowingDialog() {
        return isViewCreated() && !isDestroyed();
    }

    protected void scheduleShowKeyboard() {
        if (handler == null) {
            return;
        }
        // The delay gives the window time to attach before the soft keyboard is requested.
        handler.postDelayed(() -> showKeyboard(), 200L);
    }

    public void setup(CharSequence hint, CharSequence charSequence, int replyType, String linkId, CommentSendListener listener) {
        setLinkId(linkId);
        setReplyType(replyType);
        if (charSequence == null) {
            // Null becomes empty so that doBusiness and setInputText always receive text.
            charSequence = "";
        }
        this.presetText = charSequence;
        setHintText(hint);
        setListener(listener);
    }

    public void setHintText(CharSequence hintText) {
        this.hintText = hintText;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
        // Changing the link id destroys any existing presenter; the presenter is not recreated
        // here.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public void setListener(CommentSendListener listener) {
        this.listener = listener;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    /**
     * Null user data is treated as zero count, which disables the sync box.
     */
    public void updateUserInfo(Paging userData) {
        if (userData != null) {
            updateCount(userData.isVisible(), userData.getIndex());
        } else {
            updateCount(false, 0);
        }
    }

    @Override
    protected float getWidthRatio() {
        return 1.0f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_send_comment;
    }

    @Override
    public void doBusiness() {
        setInputText(presetText);
        // The sync link group is shown only for a fresh comment, meaning no hint and no preset
        // text. The sync box starts unchecked in both cases.
        if (!TextUtils.isEmpty(hintText) || !TextUtils.isEmpty(presetText)) {
            linkGroup.setVisibility(View.GONE);
            syncBox.setChecked(false);
        } else {
            linkGroup.setVisibility(View.VISIBLE);
            syncBox.setChecked(false);
        }
    }

    public void setInputText(CharSequence charSequence) {
        if (charSequence == null) {
            charSequence = "";
        }
        inputView.setText(charSequence);
        // Moves the cursor to the end so that typing continues after any preset mention.
        inputView.setSelection(inputView.getText().length());
        inputView.requestFocus();
    }

    @Override
    public void initView(View view) {
        linkGroup = view.findViewById(R.id.gp_link);
        syncBox = (CheckBox) view.findViewById(R.id.cb_sync);
        countText = view.findViewById(R.id.tv_count);

        inputView = view.findViewById(R.id.et_content);
        // The hint is read once here, so a setHintText call after the view is created does not
        // change what is shown.
        inputView.setHint(getHintText());
        LinkTextUtils.setupEditor(inputView);
        inputView.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        if (mentionWatcher != null) {
            inputView.removeTextChangedListener(mentionWatcher);
        }
        mentionWatcher = new TriggerTextWatcher("@", trigger -> onMentionTyped(trigger));
        inputView.addTextChangedListener(mentionWatcher);
    }

    @Override
    public void initViewListener(View view) {
        view.findViewById(R.id.tv_send).setOnClickListener(this);
        view.findViewById(R.id.sb_select_anli).setOnClickListener(this);
        // Observation is tied to this dialog's lifecycle. Each update refreshes the sync box
        // through updateUserInfo.
        ScoreHolder.getInstance().getLiveData().observe(this, userData -> onUserDataChanged(userData));
    }

    @Override
    public void onResume() {
        super.onResume();
        inputView.requestFocus();
        scheduleShowKeyboard();
    }


    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.sb_select_anli) {
            if (listener != null) {
                listener.onAnliSelectRequested(false);
            }
        } else if (viewId == R.id.tv_send) {
            submit();
        }
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Clears the listener so later clicks or submits reach no host, and removes the pending
        // delayed keyboard call.
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
