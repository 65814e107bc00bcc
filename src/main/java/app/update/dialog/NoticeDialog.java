/*
 * Shows a notice sent by the server and runs its action. newInstance stores the CbNoticeData and
 * shows the dialog. doBusiness fills the views that initView looked up, showing either text or an
 * image depending on the notice type. A button press either sends the user to login or posts the
 * notice action to AppConfigRepository. The reply arrives on the main thread, may trigger
 * PushActionHandler, and in both the success and error paths ends with a message and dismissal.
 */
package app.update.dialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;
import com.prisavia.haoduo.push.PushActionHandler;
import com.beltetec.presenter.VipCardPresenter;
import com.beltetec.presenter.VipCardView;
import com.beltetec.b.a.repository.AppConfigRepository;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.cbdata.CbNoticeActionResult;
import com.beltetec.haoduo.request.data.cbdata.CbNoticeData;
import com.beltetec.haoduo.request.data.cbdata.CbVipCardResult;

/**
 * 服务器推送提醒
 */
public class NoticeDialog extends BaseDialogFragment implements VipCardView {


    private CbNoticeData notice;

    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;
    private Button actionButton;
    private View textContainer;


    /**
     * Holds the pending action request so onDestroy can cancel it if the dialog goes away first.
     */
    Disposable subscription;
    private VipCardPresenter presenter;

    private void requestAction() {
        // The request is sent with the stored notice's action string; executeAction calls this
        // only when that string is non-empty.
        subscription = AppConfigRepository.postNoticeAction(notice.getAction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cbNoticeActionResult -> onActionSuccess(cbNoticeActionResult), throwable -> onActionError(throwable));
    }

    private void onActionSuccess(CbNoticeActionResult actionResult) throws Exception {
        handleActionResult(actionResult);
    }

    /**
     * Any failure shows the throwable's message and closes the dialog; no retry is made.
     */
    private void onActionError(Throwable throwable) throws Exception {
        showMessage(throwable.getMessage());
        dismiss();
    }

    private void executeAction(String action) {
        if (TextUtils.isEmpty(action)) {
            dismiss();
        } else {
            requestAction();
        }
    }

    public static NoticeDialog newInstance(FragmentManager fragmentManager, CbNoticeData data) {
        // A null notice returns null without showing anything, so callers must check the result.
        if (data == null) {
            return null;
        }
        NoticeDialog dialog = new NoticeDialog();
        dialog.setNotice(data);
        dialog.show(fragmentManager, "NoticeDialogFragment");
        return dialog;
    }


    @Override
    protected float getWidthRatio() {
        return 0.85f;
    }

    private void handleActionResult(CbNoticeActionResult actionResult) {
        // The follow-up tag runs only when the server marks the action as done; the result text is
        // shown either way.
        if(actionResult.isAction_result()){
            PushActionHandler.handleTag(getContext(),actionResult.getType());
        }
        showMessage(actionResult.getResult_text());
        dismiss();
    }

    public void setNotice(CbNoticeData notice) {
        this.notice = notice;
    }


    @Override
    public void doBusiness() {
        if (notice != null) {
            // Cancelability comes from the notice itself, so the server data decides whether the
            // user can cancel the dialog.
            setCancelable(notice.isCancelable());
            // Type "0" shows the title and HTML content as text, and type "1" treats the content
            // as an image URL. Any other type leaves both views as the layout set them, but the
            // button text below is still applied.
            if("0".equals(notice.getType())){
                //文字提醒
                iconView.setVisibility(View.GONE);
                textContainer.setVisibility(View.VISIBLE);
                // An empty or null title falls back to a string resource.
                if (TextUtils.isEmpty(notice.getTitle())) {
                    titleView.setText(2131492938);
                } else {
                    titleView.setText(notice.getTitle());
                }
                // The content is parsed as HTML, so markup in it is rendered rather than shown
                // literally.
                contentView.setText(Html.fromHtml(notice.getContent()));

            }else if("1".equals(notice.getType())){
                //纯图提醒
                iconView.setVisibility(View.VISIBLE);
                textContainer.setVisibility(View.GONE);
                getImageLoader().loadImageDefault(notice.getContent(), iconView);
            }

            if (!TextUtils.isEmpty(notice.getButton())) {
                actionButton.setText(notice.getButton());
            } else {
                actionButton.setText(2131493192);
            }
        } else {
            dismiss();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        titleView = (TextView) view.findViewById(2131232014);
        iconView = (ImageView) view.findViewById(2131231169);
        actionButton = view.findViewById(2131230819);
        contentView = view.findViewById(2131231840);
        textContainer = view.findViewById(2131231368);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        actionButton.setOnClickListener(this);
    }


    @Override
    public int getLayoutRes() {
        return 2131362203;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription!=null&&!subscription.isDisposed()) {
            subscription.dispose();
        }
        if(presenter!=null){
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == 2131230819) {
            if (notice != null) {
                // A notice that needs login sends a logged-out user to login and leaves the dialog
                // open, so the action can run on a later press.
                if (notice.isLogin() && !LoginUtil.isLoggedIn()) {
                    AppNavigator.openLogin(getContext());
                } else {
                    executeAction(notice.getAction());
                }
            } else {
                dismiss();
            }
        }
    }



    @Override
    public void setGetVipCardError(Throwable throwable) {

    }

    @Override
    public void setGetVipCardResult(CbVipCardResult result) {

    }
}
