/*
 * Centered dialog listing the tags passed in its arguments. Tapping a tag opens that tag's detail
 * screen by id and closes the dialog, and an empty list closes the dialog at once. newInstance
 * stores the tags before show, and doBusiness fills the adapter that initView created.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;

import app.client.core.R;
import app.ui.adapter.TagAdapter2;
import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;

import java.util.ArrayList;
import java.util.List;

public class TagLinkTipDialog extends BaseDialogFragment {

    private RecyclerView tagListView;
    private TextView tipView;
    private TagAdapter2 adapter;


    private void onTagClick(View view, TagSimpleData data, int pos) {
        AppNavigator.openIpDetail(view.getContext(), data.getId());
        dismiss();
    }

    /**
     * A null list is replaced by an empty one, so doBusiness closes the dialog instead of failing
     * on size().
     */
    public static TagLinkTipDialog newInstance(FragmentManager manager, List<TagSimpleData> tags) {
        TagLinkTipDialog dialog = new TagLinkTipDialog();
        dialog.setTags(tags == null ? new ArrayList<>() : tags);
        dialog.uiDestroy();
        dialog.show(manager, "TagLinkTipDialog");
        return dialog;
    }

    public ArrayList<TagSimpleData> getTags() {
        return getArguments().getParcelableArrayList("tags");
    }

    /**
     * An ArrayList is stored as it is and any other list is copied into one; any earlier arguments
     * are replaced.
     */
    public void setTags(List<TagSimpleData> tags) {
        Bundle args = new Bundle();
        if (tags instanceof ArrayList) {
            args.putParcelableArrayList("tags", (ArrayList<TagSimpleData>) tags);
        } else {
            args.putParcelableArrayList("tags", new ArrayList<>(tags));
        }
        setArguments(args);
    }

    @Override
    public void doBusiness() {
        ArrayList<TagSimpleData> tags = getTags();
        if (tags.size() > 0) {
            tipView.setText("(((o(*ﾟ▽ﾟ*)o)))，Ta终于不再流浪！\n快去看看Ta的新家园！");
            adapter.setData(tags, true);
        } else {
            dismiss();
        }
    }

    @Override
    public void initView(View view) {
        tipView = (TextView) view.findViewById(R.id.txt_link_tip);

        tagListView = (RecyclerView) view.findViewById(R.id.recycler_tag_link);
        tagListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new TagAdapter2(getContext(), R.layout.item_tag_small, "点击查看");
        adapter.setItemClickListener((v, data, pos) -> onTagClick(v, data, pos));
        tagListView.setAdapter(adapter);

    }


    @Override
    public void initViewListener(View view) {
        view.findViewById(R.id.btn_back).setOnClickListener(this);
    }


    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.btn_back) {
            dismiss();
        }

    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_tag_linked;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Hands a width ratio of 0.8 to the base class, whereas the bottom dialogs keep its default.
     */
    @Override
    protected float getWidthRatio() {
        return 0.8f;
    }

    /**
     * Overrides the base teardown with an empty body, so the call in newInstance does nothing.
     */
    @Override
    public void uiDestroy() {

    }
}
