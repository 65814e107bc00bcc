/*
 * Lets the user pick one or more of five fixed reasons in a bottom dialog and report a target id.
 * showDialog stores the id, initView builds the list and its adapter, and doBusiness fills in the
 * reasons, or dismisses when there is no id. Submitting requires a login and at least one selected
 * reason. ContentApi.reportPic then runs on the IO scheduler, and its result is handled on the
 * main thread. Success posts a message and dismisses, while an error is shown in place. uiDestroy
 * disposes the pending request.
 */
package app.ui.dialog;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.data.uidata.ReportReason;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.network.api.ContentApi;
import com.beltetec.ui.report.ReportAdapter;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends BaseDialogFragment {

    /**
     * Set by showDialog; doBusiness dismisses when it is null or empty.
     */
    private String targetId;
    /**
     * Holds the running submit so uiDestroy can dispose it.
     */
    private Disposable reportRequest;

    public static ReportDialog showDialog(FragmentManager fm, String id) {
        ReportDialog dialog = new ReportDialog();
        dialog.targetId = id;
        dialog.show(fm, "HdDialogFragmentReport");
        return dialog;
    }

    /**
     * The feedback text goes out on the shared TYPE_MESSAGE channel, and then the dialog closes.
     */
    private void onReportSuccess(Boolean success) throws Exception {
        MessageViewModel.getInstance().postValue("TYPE_MESSAGE", getString(R.string.feedback_success));
        dismiss();
    }

    private void onReportError(Throwable throwable) throws Exception {
        showMessage(throwable.getMessage());
    }

    /**
     * Selection state lives in the adapter, and a second tap on the same reason clears it.
     */
    private void onReasonClick(View view, ReportReason reportReason, int position) {
        reportAdapter.toggleSelection(reportReason);
    }

    private void submitReport() {
        // A logged-out user is sent to login and no request starts; the dialog stays open.
        if (!LoginUtil.isLoggedIn()) {
            AppNavigator.openLogin(getActivity());
            return;
        }

        // Only selected reasons are sent; for example, ticking reasons 2 and 4 reports just those
        // two.
        List<ReportReason> selectedItems = reportAdapter.getSelectedItems();
        if (selectedItems.size() > 0) {
            reportRequest = Observable.create(new NoArgSubscribe<Boolean>() {
                @Override
                public Boolean compute() throws Exception {
                    // A blocking call, which is why it is subscribed on Schedulers.io().
                    return ContentApi.reportPic(targetId, selectedItems);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    success -> onReportSuccess(success),
                    e -> onReportError(e));
        } else {
            showMessageRes(R.string.report_text_is_empty);
        }

    }

    /**
     * The adapter is created in initView, and the click handlers and doBusiness use it after that.
     */
    private ReportAdapter reportAdapter;
    private RecyclerView recyclerView;

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean useWindowAnimation() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        // Nothing can be reported without a target, so the list is never filled.
        if (TextUtils.isEmpty(targetId)) {
            dismiss();
            return;
        }

        List<ReportReason> reportReasonList = new ArrayList<>();

        // Each reason pairs a string resource with a fixed code from 1 to 5.
        reportReasonList.add(new ReportReason(getString(R.string.report_text_1), 1));
        reportReasonList.add(new ReportReason(getString(R.string.report_text_2), 2));
        reportReasonList.add(new ReportReason(getString(R.string.report_text_3), 3));
        reportReasonList.add(new ReportReason(getString(R.string.report_text_4), 4));
        reportReasonList.add(new ReportReason(getString(R.string.report_text_5), 5));
        reportAdapter.setData(reportReasonList, true);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.dialog_report_reason_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reportAdapter = new ReportAdapter(getActivity());

        reportAdapter.setItemClickListener((v, reportReason, position) -> onReasonClick(v, reportReason, position));
        recyclerView.setAdapter(reportAdapter);

    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        view.findViewById(R.id.btn_report_submit).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.btn_report_submit) {
            submitReport();
        } else if (viewId == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_report;
    }

    @Override
    public void uiDestroy() {
        // Disposing prevents the success or error callbacks from running after the dialog's views
        // are gone.
        if (reportRequest != null && !reportRequest.isDisposed()) {
            reportRequest.dispose();
            reportRequest = null;
        }
        super.uiDestroy();
    }
}
