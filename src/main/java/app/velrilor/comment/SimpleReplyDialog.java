/*
 * Bottom, full-width reply input that gets its hint, preset text and ReplyListener through setup
 * and fills the editor in doBusiness. On the send button or the IME send action, it extracts the
 * text and links as AnliData. If the text is non-empty and the user is logged in, it passes that
 * data, along with this dialog, to onSubmit. Typing "@" or tapping the select button asks the
 * listener for a user, and insertMention adds the chosen one. The keyboard opens 200 ms after each
 * resume, and uiDestroy clears the listener and pending callbacks.
 */
package app.velrilor.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.text.link.LinkSpan;
import com.beltetec.text.link.LinkTextUtils;
import com.beltetec.text.link.TriggerTextWatcher;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.dialog.BaseDialog;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;

import java.util.List;

public class SimpleReplyDialog extends BaseDialogFragment {

    private EditText inputView;
    private Handler handler = new Handler(Looper.getMainLooper());
    private TriggerTextWatcher mentionWatcher;
    private CharSequence hintText;
    private CharSequence presetText;
    /**
     * Set by setup and cleared by uiDestroy; every callback checks it for null first.
     */
    private ReplyListener listener;

    /**
     * Empty extracted text shows a hint and stops. Without a login nothing is sent. The listener
     * receives this dialog itself together with the data.
     */
    private void submit() {
        AnliData anliData = LinkTextUtils.extractData(inputView);
        if (TextUtils.isEmpty(anliData.getText())) {
            showMessageRes(R.string.reply_hint_input_comment);
            return;
        }
        if (AppNavigator.checkLogin(getContext())) {
            if (listener != null) {
                listener.onSubmit(this, anliData);
            }
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submit();
            return true;
        }
        return false;
    }

    /**
     * A typed "@" requests selection with mention set to true.
     */
    private void onMentionTyped(String trigger) {
        if (listener != null) {
            listener.onSelectRequested(true);
        }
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
     * Three or more existing links or a duplicate user id reject the insert. asExtra deletes the
     * character before the cursor, which must not be at position 0. The mention is appended at the
     * end of the text.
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

    public CharSequence getHintText() {
        if (TextUtils.isEmpty(hintText)) {
            return AppContext.getInstance().getString(R.string.hint_input_good_comment);
        } else {
            return hintText;
        }
    }

    public boolean isShowingDialog() {
        return isViewCreated() && !isDestroyed();
    }

    protected void scheduleShowKeyboard() {
        if (handler == null) {
            return;
        }
        // Delays the keyboard request by 200 ms.
        handler.postDelayed(() -> showKeyboard(), 200L);
    }

    /**
     * Null preset text becomes empty, so setInputText in doBusiness always has text to place.
     */
    public void setup(CharSequence hint, CharSequence charSequence, ReplyListener listener) {
        if (charSequence == null) {
            charSequence = "";
        }
        this.presetText = charSequence;
        setHintText(hint);
        setListener(listener);
    }

    public void setHintText(CharSequence hintText) {
        this.hintText = hintText;
    }

    public void setListener(ReplyListener listener) {
        this.listener = listener;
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
        return R.layout.dialog_reply;
    }

    @Override
    public void doBusiness() {
        setInputText(presetText);
    }

    public void setInputText(CharSequence charSequence) {
        if (charSequence == null) {
            charSequence = "";
        }
        inputView.setText(charSequence);
        inputView.setSelection(inputView.getText().length());
        inputView.requestFocus();
    }

    @Override
    public void initView(View view) {
        inputView = view.findViewById(R.id.et_content);
        // The hint is read once here, when the view is created.
        inputView.setHint(getHintText());
        LinkTextUtils.setupEditor(inputView);
        inputView.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // Removes the watcher from any earlier view pass so each "@" fires only once.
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
                listener.onSelectRequested(false);
            }
        } else if (viewId == R.id.tv_send) {
            submit();
        }
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * onSubmit receives the dialog along with the data; onSelectRequested reports whether the "@"
     * was typed.
     */
    public interface ReplyListener {
        void onSubmit(BaseDialog baseDialog, AnliData anliData);

        void onSelectRequested(boolean mention);
    }
}
