/*
 * Bottom-anchored dialog for writing a review or a reply and handing it to a listener. newInstance
 * stores the mode and listener and shows the fragment. doBusiness then shows the star rating with
 * the review title in score mode, or hides the rating and uses the reply title otherwise. Sending
 * requires a login and non-blank text, then builds a CbCommentCommitData with the score, text and
 * device model.
 */
package app.velrilor.comment;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.idlestar.ratingstar.RatingStarView;
import com.beltetec.app.store.AppInfo;
import com.beltetec.haoduo.request.data.cbdata.ad.CbCommentCommitData;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;

/**
 * 点评回复 dialog
 */

public class DpCommentDialogFragment extends BaseDialogFragment {

    public static DpCommentDialogFragment newInstance(FragmentManager fragmentManager, boolean scoreMode, OnCommentCommitListener listener) {
        DpCommentDialogFragment fragment = new DpCommentDialogFragment();
        // The fields are set before show, so they are in place by the time doBusiness runs.
        fragment.listener = listener;
        fragment.scoreMode = scoreMode;
        fragment.show(fragmentManager,"DpCommentDialogFragment");
        return fragment;
    }

    RatingStarView ratingBar;
    EditText commentEdit;
    TextView titleView;
    ViewGroup scoreLayout;



    boolean scoreMode;

    @Override
    protected void doBusiness() {
        super.doBusiness();
        if(scoreMode){
            scoreLayout .setVisibility(View.VISIBLE);
            titleView.setText("点评");
        }else{
            scoreLayout.setVisibility(View.GONE);
            titleView.setText("回复");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ratingBar = (RatingStarView ) view.findViewById(R.id.rating_bar);
        commentEdit = view.findViewById(R.id.et_comment) ;
        titleView = view.findViewById(R.id.tv_title);
        scoreLayout = view.findViewById(R.id.layout_score);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.bt_send).setOnClickListener(this);

    }

    private OnCommentCommitListener listener;

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.iv_close) {
            dismiss();
        }else if(viewId ==R.id.bt_send ){
            // When checkLogin returns false the dialog stays open and the typed text is kept.
            if(!AppNavigator.checkLogin(getActivity())){
                return;
            }
            String commentMessage = commentEdit.getText().toString().trim();
            // The text is trimmed, so whitespace-only input counts as empty and shows an error
            // without closing.
            if(TextUtils.isEmpty(commentMessage)){
                showMessageRes(R.string.comment_message_error_empty);
                return;
            }
            if(listener!=null){
                // Rounds the star rating and raises it to at least 1, so an untouched 0 or a 0.4
                // becomes 1 and 3.5 becomes 4; the score is sent even in reply mode, where the
                // rating is hidden.
                int score = Math.round(ratingBar.getRating());
                if(score<1){
                    score = 1;
                }
                CbCommentCommitData commitData = new CbCommentCommitData();
                commitData.setScore(score);
                commitData.setComment(commentMessage);
                commitData.setMechine(AppInfo.getDeviceModel());
                listener.onCommentCommitted(commitData);
            }
            // Closes after sending; with no listener it closes at once and the text is discarded.
            dismiss();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_dp_content;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    public interface OnCommentCommitListener {
        void onCommentCommitted(CbCommentCommitData commitData);
    }
}
