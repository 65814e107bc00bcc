/*
 * Bottom dialog that lets the user pick tags to link to an item, identified by a link type and id,
 * and then submit them. The starting tags come from the arguments, or are fetched through the
 * presenter when none were passed. Either way they fill the selected list and a flat list of
 * TagSimpleSendData records, and then the presenter reloads the candidate list, which arrives
 * through resetDatas and addDatas. A click on a candidate calls addTag and a click on a selected
 * tag calls removeTag, and these two keep the adapter and the record list in step. On confirm, a
 * logged-in user's records are submitted, the listener receives the adapter's tags, and the dialog
 * closes.
 */
package app.ui.dialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.beltetec.app.base.ListView2;
import com.beltetec.app.tag.TagSimplePresenter;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleSendData;
import com.beltetec.hd.ui.view.BanEditText;
import com.beltetec.lib.util.KeyboardUtils;

import app.client.core.R;
import app.ui.adapter.TagAdapter2;
import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;

import java.util.ArrayList;
import java.util.List;

// tag
// 标签
public class CommentListDialog extends BaseDialogFragment
        implements ListView2<TagSimpleData> {

    // 最大标签数目
    private int maxTagCount = 1;

    private RecyclerView tagListView;
    private RecyclerView selectedListView;
    private TextView emptyView;// 结果为空
    private TextView tipView;
    private TextView countView;//已添加标签 xx个

    private TagAdapter2 addAdapter;
    private TagAdapter2 selectedAdapter;

    private BanEditText searchInput;

    /**
     * Created lazily by getPresenter and released and nulled by uiDestroy, so callers should go
     * through getPresenter rather than read this field.
     */
    TagSimplePresenter presenter;

    // 添加标签
    private ArrayList<TagSimpleSendData> selectedTags = new ArrayList<>();

    private OnTagsSelectedListener selectListener;

    /**
     * Success path of the fetch in doBusiness. The fetched tags become the original selection, and
     * then reload(false) fills the candidate list, in the same order as the branch that uses tags
     * passed in the arguments.
     */
    private void onTagsLoaded(List<TagSimpleData> result) throws Exception {
        loadOriginTags(result);
        // 加载默认数据
        getPresenter().reload(false);
    }

    /**
     * Any fetch failure closes the dialog instead of leaving it with an empty selection.
     */
    private void onLoadFailed(Throwable throwable) throws Exception {
        dismiss();
    }

    private void onAddClick(View view, TagSimpleData data, int pos) {
        addTag(data);
    }

    private void onRemoveClick(View view, TagSimpleData data, int pos) {
        removeTag(data);
    }

    private void onSearchInput(String key) {
        applySearch(key);
    }


    /**
     * Both branches search, so an empty or null key becomes a search for the empty string; for
     * example, null turns into search("").
     */
    private void applySearch(String key) {
        if (!TextUtils.isEmpty(key)) {
            getPresenter().search(key);
        } else {
            getPresenter().search("");
        }
    }

    /**
     * Builds, fills and shows the dialog in one call. A null tag list is swapped for an empty one,
     * so doBusiness can call size() without a null check and takes the fetch branch.
     */
    public static CommentListDialog newInstance(FragmentManager manager, String linkType, String linkId,
                                                List<TagSimpleData> tags) {
        CommentListDialog dialog = new CommentListDialog();
        dialog.putArguments(linkType, linkId, tags == null ? new ArrayList<>() : tags);
        dialog.uiDestroy();
        dialog.show(manager, "CommentListDialog");
        return dialog;
    }

    public String getLinkId() {
        return getArguments().getString("link_id");
    }

    public String getLinkType() {
        return getArguments().getString("link_type");
    }

    /**
     * Lazily creates the presenter with this dialog as its list view; after uiDestroy, the next
     * call makes a fresh one.
     */
    public TagSimplePresenter getPresenter() {
        if (null == presenter) presenter = new TagSimplePresenter(this);
        return presenter;
    }

    public ArrayList<TagSimpleData> getTags() {
        return getArguments().getParcelableArrayList("tags");
    }

    // 原始标签
    public void loadOriginTags(List<TagSimpleData> result) {
        // Each incoming tag is recorded with status 1 and origin true, and removeTag later uses
        // the origin flag to decide whether to mark or drop the record. Records are appended, so
        // this relies on initView having cleared the list. Null input changes nothing, not even
        // the count text.
        if (result != null) {
            for (TagSimpleData tagSimpleData : result) {
                TagSimpleSendData data = new TagSimpleSendData();
                data.setStatus(1);
                data.setId(tagSimpleData.getId());
                data.setName(tagSimpleData.getName());
                data.setType(tagSimpleData.getType());
                data.setOrigin(true);
                selectedTags.add(data);
            }
            selectedAdapter.setData(result, true);
            refreshCountView();
        }

    }

    /**
     * Linear search by name, so the name acts as the key: two tags with the same name but
     * different ids share one record. Returns the first match, or null when none matches.
     */
    public TagSimpleSendData findSelectedTag(String tagName) {
        int size = selectedTags.size();
        for (int i = 0; i < size; i++) {
            if (selectedTags.get(i).getName().equals(tagName)) {
                return selectedTags.get(i);
            }
        }
        return null;
    }


    // 添加标签
    public void addTag(TagSimpleData tag) {
        // 先判断数量
        if (selectedAdapter.getItemCount() >= maxTagCount) {
            // With maxTagCount at 1, once the selected adapter holds one tag, every further add
            // stops here with this message before any record is touched.
            showMessage(String.format("最多只能加入%d个家园", maxTagCount));
            return;
        }

        TagSimpleSendData data = findSelectedTag(tag.getName());
        // A record found by name is either active (status 1) and rejected as a duplicate, or a
        // removed original (status -1) that is reactivated in place. So an original that is
        // removed and re-added keeps origin true and is not recorded twice.
        if (data != null) {// 以前添加过
            if (data.getStatus() == 1) {
                showMessage("已添加");
            } else {
                data.setStatus(1);
                selectedAdapter.addTag(tag);
            }
        } else {
            // A tag added for the first time gets a new record marked non-original, so removing it
            // later deletes the record outright.
            data = new TagSimpleSendData();
            data.setStatus(1);
            data.setId(tag.getId());
            data.setName(tag.getName());
            data.setType(tag.getType());
            data.setOrigin(false);
            selectedTags.add(data);

            selectedAdapter.addTag(tag);
        }
        refreshCountView();

    }

    public void removeTag(TagSimpleData tag) {
        // Original tags stay in selectedTags with status -1 so that the later submission still
        // carries them, while tags added in this session leave no trace. The adapter row is
        // removed by name in every case, even when no record matched.
        TagSimpleSendData data = findSelectedTag(tag.getName());
        if (data != null) {
            // 根据原始的数据标签删除与否
            if (data.isOrigin()) {
                data.setStatus(-1);
            } else {
                // 非原始的，直接删除
                selectedTags.remove(data);
            }
        } else {
            //没有的
            showMessage("已移除");
        }
        selectedAdapter.removeTagByName(tag.getName());
        refreshCountView();
    }


    /**
     * Appends a page of candidates from the presenter and updates the empty hint; resetDatas
     * replaces the list instead.
     */
    @Override
    public void addDatas(List<TagSimpleData> list) {
        addAdapter.addAll(list, true);
        refreshEmptyView();
    }

    /**
     * Always hides the tip view, then picks the text from the adapter count rather than from
     * selectedTags, because that list also holds removed originals. For example, with two
     * originals of which one was removed, the text shows 1.
     */
    public void refreshCountView() {
        tipView.setVisibility(View.GONE);
        if (selectedAdapter.isEmpty()) {
            countView.setText("TA还没有加入IP家园，快帮TA找一个住所吧！");
        } else {
            countView.setText(String.format("TA已加入%d个IP家园，不用再无家可归了^v^", selectedAdapter.getItemCount()));
        }

    }

    public void refreshEmptyView() {
        if (addAdapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setSelectListener(OnTagsSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Needs initView to have created the adapters first. Passed-in tags skip the network fetch;
     * otherwise the fetch result is handled on the main thread through onTagsLoaded or
     * onLoadFailed.
     */
    @Override
    public void doBusiness() {
        ArrayList<TagSimpleData> tags = getTags();
        if (tags.size() > 0) {
            loadOriginTags(tags);
            getPresenter().reload(false);
        } else {
            getPresenter().fetchTagList(getLinkType(), getLinkId())//标签加载
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onTagsLoaded(result), throwable -> onLoadFailed(throwable));
        }
    }

    /**
     * Stores the values read back by getTags, getLinkType and getLinkId. An ArrayList is stored as
     * it is, and any other list is copied into one; newInstance never passes null here.
     */
    public void putArguments(String linkType, String linkId, List<TagSimpleData> tags) {
        Bundle args = new Bundle();
        if (tags instanceof ArrayList) {
            args.putParcelableArrayList("tags", (ArrayList<TagSimpleData>) tags);
        } else {
            args.putParcelableArrayList("tags", new ArrayList<>(tags));
        }
        args.putString("link_type", linkType);
        args.putString("link_id", linkId);
        setArguments(args);
    }

    /**
     * Both lists scroll horizontally and share one item layout, differing only in the button label
     * and the click handler. The records are cleared last, so a rebuilt view starts with an empty
     * record list before doBusiness refills it.
     */
    @Override
    public void initView(View view) {
        tagListView = (RecyclerView) view.findViewById(R.id.recycler_tag);//标签列表
        tagListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        addAdapter = new TagAdapter2(getContext(), R.layout.item_tag_small, "加入");
        addAdapter.setItemClickListener((v, data, pos) -> onAddClick(v, data, pos));
        tagListView.setAdapter(addAdapter);

        selectedListView = (RecyclerView) view.findViewById(R.id.recycler_tag_selected);//已添加标签列表
        selectedListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new TagAdapter2(getContext(), R.layout.item_tag_small, "踢走");
        selectedAdapter.setItemClickListener((v, data, pos) -> onRemoveClick(v, data, pos));
        selectedListView.setAdapter(selectedAdapter);


        tipView = (TextView) view.findViewById(R.id.txt_tip);
        emptyView = (TextView) view.findViewById(R.id.txt_empty);//结果为空
        countView = (TextView) view.findViewById(R.id.txt_label_num);
        searchInput = (BanEditText) view.findViewById(R.id.et_input_content);
        searchInput.setInputChangeListener(key -> onSearchInput(key));

        selectedTags.clear();
    }


    @Override
    public void initViewListener(View view) {
        view.findViewById(R.id.img_close).setOnClickListener(this);
        view.findViewById(R.id.txt_add).setOnClickListener(this);
    }


    // 初始化数据时出错
    @Override
    public void loadingError(Throwable throwable) {
        showMessage(throwable.getMessage());
    }


    /**
     * The empty check reads selectedTags, which includes originals marked -1, so removing every
     * original still allows a submit that carries those removals.
     */
    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.img_close) {
            dismiss();
        } else if (id == R.id.txt_add) {
            // 加入家园
            if (selectedTags.isEmpty()) {
                showMessageRes(R.string.message_select_tag_home);
                return;
            }
            //判断一下登陆
            if (LoginUtil.isLoggedIn()) {
                // When the user is logged in, the submit runs first, then the listener gets the
                // adapter's visible tags, then the dialog closes. Otherwise the login screen opens
                // with request code 97 and the dialog stays open.
                KeyboardUtils.hideKeyboard(v);
                getPresenter().submitTags(getLinkType(), getLinkId(), selectedTags);
                if (selectListener != null) {
                    selectListener.onTagsSelected(CommentListDialog.this, selectedAdapter.getData());
                }
                dismiss();
            } else {
                // 打开登陆
                AppNavigator.openLoginForResult(getActivity(), 97);
            }
        }

    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_tag_search;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void resetDatas(List<TagSimpleData> list) {
        addAdapter.setData(list, true);
        refreshEmptyView();
    }

    /**
     * Tears down the presenter and clears the field so that getPresenter can create a new one;
     * does nothing when no presenter exists.
     */
    @Override
    public void uiDestroy() {
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * Receives the dialog and the tags shown in the selected list at submit time.
     */
    public interface OnTagsSelectedListener {
        void onTagsSelected(DialogFragment fragment, List<TagSimpleData> tags);
    }

}
