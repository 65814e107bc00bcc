/*
 * Bottom-anchored report dialog in which the user ticks one or more reasons from a fixed list; the
 * selection is handed to a listener supplied by the caller. newInstance stores the title and
 * listener on the instance and shows it. initView sets the title and creates the adapter, which
 * doBusiness then fills with five reasons, so the adapter must exist before doBusiness runs. Row
 * taps toggle selection, and submit checks login and a non-empty selection before calling back and
 * closing.
 */
package app.velrilor.comment;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.ui.report.ReportAdapter;
import com.beltetec.haoduo.request.data.uidata.ReportReason;

import java.util.ArrayList;
import java.util.List;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;

/**
 * 评论举报
 */
public class CommentComplaintDialog extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private ReportAdapter adapter;
    /**
     * Set only through newInstance; doBusiness closes the dialog when it is null.
     */
    private ComplaintReasonListener listener;
    private TextView titleView;
    private String title;

    public interface ComplaintReasonListener {
        void onReasonSelected(List<ReportReason> dataList);
    }

    /**
     * Without login, the login screen opens while the dialog stays open with its current
     * selection. With login, an empty selection only shows a prompt. Otherwise the listener
     * receives the list, a success message shows and the dialog closes.
     */
    private void submitReasons() {
        if (LoginUtil.isLoggedIn()) {
            List<ReportReason> reasonData = adapter.getSelectedItems();
            if (reasonData.size() > 0) {
                if (listener != null) {
                    listener.onReasonSelected(reasonData);
                }
                showMessageRes(R.string.app_complaint_success);
                this.dismiss();
            } else {
                showMessageRes(R.string.app_chose_one_complaint_reason);
            }
        } else {
            AppNavigator.openLogin(getActivity());
        }
    }

    /**
     * Row taps go to the adapter's selection toggle; submitReasons later reads the outcome through
     * getSelectedItems.
     */
    private void selectReason(View view, ReportReason item, int position) {
        adapter.toggleSelection(item);
    }

    /**
     * Title and listener are plain fields rather than arguments, and the dialog is shown before
     * returning, so callers receive an instance that is already showing. A null title makes
     * initView fall back to the default title string.
     */
    public static CommentComplaintDialog newInstance(FragmentManager fm,
                                                     String title,
                                                     ComplaintReasonListener listener) {
        CommentComplaintDialog dialog = new CommentComplaintDialog();
        dialog.title = title;
        dialog.listener = listener;
        dialog.show(fm, "DialogFragmentCommentComplaintReason");
        return dialog;
    }
    @Override
    public void doBusiness() {
        super.doBusiness();
        // A dialog rebuilt by the system (a rotation) has lost its listener and title, so nothing
        // could take the report: it closes before the reason list is built.
        if (listener == null) {
            dismiss();
            return;
        }
        // Each reason pairs its text with a number: the "other" entry carries 0 and the rest run 1
        // to 4. The reply dialogs in this package join the selected reasons by text only.
        List<ReportReason> datas = new ArrayList<>();
        datas.add(new ReportReason(getString(R.string.app_complaint_political), 1));
        datas.add(new ReportReason(getString(R.string.app_complaint_violence), 2));
        datas.add(new ReportReason(getString(R.string.app_complaint_porn), 3));
        datas.add(new ReportReason(getString(R.string.app_complaint_ad), 4));
        datas.add(new ReportReason(getString(R.string.app_complaint_other), 0));
        adapter.setData(datas, true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_anli_commet_complaint_reason;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.titleView = view.findViewById(R.id.tv_title);
        this.titleView.setText(this.title == null ?
                this.getString(R.string.app_complaint_title) :
                this.title);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        adapter = new ReportAdapter(this.getActivity());
        adapter.setItemClickListener((v, item, position) -> selectReason(v, item, position));
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int viewId) {
        // Submit runs the login and selection checks; the close icon just dismisses with nothing
        // reported.
        if (viewId == R.id.tv_submit) {
            submitReasons();
        } else if (viewId == R.id.iv_cancel) {
            dismiss();
        }
    }

    @Override
    protected boolean useWindowAnimation() {
        return true;
    }

    /**
     * Tapping outside also closes the sheet, and the listener is not called on that path.
     */
    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }
}
