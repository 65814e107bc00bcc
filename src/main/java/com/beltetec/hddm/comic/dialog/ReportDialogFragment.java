/*
 * Lets a logged-in user report a comic by picking one or more of four fixed reasons. Tapping a
 * reason toggles it in the adapter. Commit sends the selected reasons for the comic id through the
 * repository on an io thread and handles the result on the main thread. A true result shows a
 * toast and closes the dialog; an error shows the error message. When the UI is destroyed, the
 * dismiss listener is told once and any request still running is cancelled.
 */
package com.beltetec.hddm.comic.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.beltetec.ui.report.ReportAdapter;
import com.beltetec.haoduo.request.data.uidata.ReportReason;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.app.store.LoginUtil;

import app.comic.api.ComicRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReportDialogFragment extends BaseBottomDialog {

    private ReportDismissListener dismissListener;
    private RecyclerView recyclerView;
    private ReportAdapter adapter;

    private String comicId;

    private Disposable requestDisposable;

    /**
     * Users who are not logged in are sent to the login screen instead. Logged-in users with
     * nothing selected get a prompt, and no request is made.
     */
    private void submitReport() {
        if (LoginUtil.isLoggedIn()) {
            List<ReportReason> selected = adapter.getSelectedItems();

            if (selected.size() > 0) {
                // The disposable is kept so uiDestroy can cancel the request if the dialog goes
                // away first.
                requestDisposable = Observable
                        .create(new NoArgSubscribe<Boolean>() {
                            @Override
                            public Boolean compute() throws Exception {
                                return ComicRepository.reportComment(comicId, selected);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean reported) throws Exception {
                                   // Only a true result is treated as success and closes the
                                   // dialog.
                                   onReportSuccess(reported);
                               }
                           },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        onReportError(throwable);
                                    }
                                });
            } else {
                showMessageRes(R.string.report_comment_without_select);

            }

        } else {
            Navigator.openLogin(getActivity(), 123);
        }
    }

    /**
     * Boolean.TRUE.equals also covers a null result, which, like false, leaves the dialog open
     * without a message.
     */
    private void onReportSuccess(Boolean reported) throws Exception {
        if (!Boolean.TRUE.equals(reported)) {
            return;
        }
        showMessageRes(R.string.report_comment_success);
        dismiss();
    }

    /**
     * Shows the exception's message as it is.
     */
    private void onReportError(Throwable e) throws Exception {
        showMessage(e.getMessage());
    }

    private void onReasonSelected(View itemView, ReportReason reason, int pos) {
        adapter.toggleSelection(reason);
    }

    public interface ReportDismissListener {
        void onDismiss(DialogFragment dialog);
    }

    /**
     * The comic id and the listener are set before show, so doBusiness can read them.
     */
    public static ReportDialogFragment newInstance(FragmentManager fm, String comicId, ReportDismissListener dismissListener) {
        ReportDialogFragment dialog = new ReportDialogFragment();
        dialog.dismissListener = dismissListener;
        dialog.comicId = comicId;
        dialog.show(fm, "ComicDialogFragmentReport");
        return dialog;
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        // Without a comic id there is nothing to report, so the dialog closes at once.
        if (TextUtils.isEmpty(comicId)) {
            dismiss();
        } else {
            List<ReportReason> reasonList = new ArrayList<>();
            // Reason ids run from 1 to 4 in display order, each paired with its localised label.
            reasonList.add(new ReportReason(getString(R.string.report_item10), 1));
            reasonList.add(new ReportReason(getString(R.string.report_item11), 2));
            reasonList.add(new ReportReason(getString(R.string.report_item12), 3));
            reasonList.add(new ReportReason(getString(R.string.report_item13), 4));
            adapter.setData(reasonList, true);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hd_dialog_report;
    }

    @Override
    public int getTheme() {
        return R.style.BottomDialog;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReportAdapter(getActivity());
        adapter.setItemClickListener((v,data,pos)->onReasonSelected(v,data,pos));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewListener(View rootView) {
        super.initViewListener(rootView);
        rootView.findViewById(R.id.iv_dismiss).setOnClickListener(this);
        rootView.findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.tv_commit) {
            submitReport();
        } else if (id == R.id.iv_dismiss) {
            dismiss();
        }
    }

    /**
     * The listener is cleared after it is called, so it fires at most once even if this method
     * runs again.
     */
    @Override
    public void uiDestroy() {
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
            dismissListener = null;
        }

        // Disposing drops a result that arrives after destruction, so onReportSuccess cannot
        // dismiss a dialog that is already gone.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
            requestDisposable = null;
        }

        super.uiDestroy();
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

}
