/*
 * Bottom dialog for reporting one comment with one or more of four fixed reasons. show stores the
 * comment id and report type on a new instance; doBusiness closes it at once if the id is empty
 * and otherwise fills the adapter with the reasons. Tapping a reason toggles it in the adapter,
 * and submit checks login and selection before sending the report through CommentActions, whose
 * outcome is observed on the main thread. A pending request is disposed in uiDestroy.
 */
package app.velrilor.comment;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.base.app.repository.comment.CommentActions;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.uidata.ReportReason;
import com.beltetec.ui.report.ReportAdapter;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;



import java.util.ArrayList;
import java.util.List;

/**
 * 举报评论对话框
 */
public class ReportCommentDialog extends BaseDialogFragment {
    private String commentId;
    private int reportType;
    private TextView titleView;
    private RecyclerView reportList;
    private ReportAdapter reportAdapter;

    /**
     * Held so uiDestroy can dispose a report still in flight.
     */
    private Disposable reportSubscription;

    private void onReportFailed(Throwable throwable) throws Exception {
        // 接口调用失败
        showMessage(throwable.getMessage());
    }

    private void onReportItemClick(View view, ReportReason item, int position) {
        // Selection state lives in the adapter, which submitReport later reads through
        // getSelectedItems.
        reportAdapter.toggleSelection(item);
    }

    /**
     * 接口调用成功
     *
     * @param response 响应数据
     */
    private void onReportSuccess(String response) throws Exception {
        // 接口调用成功
        showMessageRes(R.string.report_comment_ok);
        // The dialog closes only after success; on failure it stays open with the error message
        // shown.
        dismiss();
    }

    /**
     * 提交内容
     */
    private void submitReport() {
        // Without login the login screen opens and nothing is sent.
        if (!LoginUtil.isLoggedIn()) {
            AppNavigator.openLogin(getActivity());
            return;
        }

        List<ReportReason> selectedData = reportAdapter.getSelectedItems();
        // At least one reason must be selected; with none only a hint message is shown.
        if (selectedData.size() <= 0) {
            // 没有选择任何举报内容
            showMessageRes(R.string.report_comment_emptyhint);
            return;
        }

        CommentActions presenter = new CommentActions();
        // Results are observed on the main thread so the callbacks can show messages and dismiss.
        reportSubscription = presenter
                .reportComment(commentId, reportType, selectedData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReportSuccess, this::onReportFailed);
    }

    /**
     * 显示举报对话框
     *
     * @param commentId 评论id
     */
    public static ReportCommentDialog show(FragmentManager fragmentManager, String commentId, int reportType) {
        ReportCommentDialog dialogFragment = new ReportCommentDialog();
        // Set directly on the instance before showing; doBusiness reads commentId and submitReport
        // sends both.
        dialogFragment.commentId = commentId;
        dialogFragment.reportType = reportType;
        dialogFragment.show(fragmentManager, "HdDialogFragmentReportComment");
        return dialogFragment;
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        // An empty comment id closes the dialog before any reasons are loaded.
        if (TextUtils.isEmpty(commentId)) {
            dismiss();
            return;
        }
        List<ReportReason> dataList = new ArrayList<>();
        // Each reason pairs a label with its code, 1 to 4 in display order.
        dataList.add(new ReportReason(getString(R.string.report_comment_content1), 1));
        dataList.add(new ReportReason(getString(R.string.report_comment_content2), 2));
        dataList.add(new ReportReason(getString(R.string.report_comment_content3), 3));
        dataList.add(new ReportReason(getString(R.string.report_comment_content4), 4));
        reportAdapter.setData(dataList, true);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText(R.string.report_comment_title);

        reportList = (view.findViewById(R.id.recyclerView));
        reportList.setLayoutManager(new LinearLayoutManager(getActivity()));

        reportAdapter = new ReportAdapter(getActivity());
        reportAdapter.setItemClickListener(this::onReportItemClick);
        reportList.setAdapter(reportAdapter);

    }

    @Override
    protected void initViewListener(View fragmentView) {
        super.initViewListener(fragmentView);
        fragmentView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        fragmentView.findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.tv_submit) {
            // 提交
            submitReport();
        } else if (id == R.id.iv_cancel) {
            // 关闭
            dismiss();
        }
    }

    @Override
    public void uiDestroy() {
        // Disposes a pending report so its callbacks no longer run after the view is torn down.
        if (reportSubscription != null && !reportSubscription.isDisposed()) {
            reportSubscription.dispose();
            reportSubscription = null;
        }
        super.uiDestroy();
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean useWindowAnimation() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hd_dialog_report_comment;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
