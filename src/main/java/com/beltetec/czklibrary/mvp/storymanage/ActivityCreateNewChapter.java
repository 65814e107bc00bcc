/*
 * Form for creating a chapter from a name and a position chosen on a wheel. The wheel lists the
 * story's existing chapters as "sequence-name" labels. When showLastItem is true, a trailing
 * "last" entry is added and preselected. Picking an existing entry stores index+1 as the sequence,
 * and picking the trailing entry stores null. Commit checks that the story is editable and the
 * name is not empty, then sends the chapter to the presenter. Success opens the editor for the new
 * chapter and closes this form.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.util.LogUtil;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.library.ui.activity.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class ActivityCreateNewChapter extends BaseAuthorStoryMainActivity {

    protected EditText nameEdit;
    protected TextView commitView;

    protected WheelView wheelView;
    /**
     * Backing list for the wheel labels; getDataString clears and refills this same instance.
     */
    private List<String> chapterNames=new ArrayList<>();
    /**
     * Null until the user selects an entry, and set back to null when the trailing entry is
     * chosen.
     */
    private Integer sequence=null;

    protected CheckBox payCheckBox;
    protected View paySection;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_create_new_chapter;
    }

    @Override
    protected void initViews() {
        nameEdit= (EditText) findViewById(R.id.et_chapter_name);
        commitView= (TextView) findViewById(R.id.tv_commit);
        wheelView= (WheelView) findViewById(R.id.wv_chapter);
        payCheckBox = (CheckBox) findViewById(R.id.cb_czk_pay);
        paySection = findViewById(R.id.ll_pay);
        // With this section hidden, isShown is false in submitChapter, so the charge flag is left
        // unset.
        paySection.setVisibility(View.GONE);


        TextView tvTitle=findViewById(R.id.tv_title);
        tvTitle.setText(R.string.czk_new_chapter);
        commitView.setText(R.string.czk_commit_create_chapter);

        WheelView.DividerConfig dividerConfig=new WheelView.DividerConfig();
        dividerConfig.setRatio(0.1F);
        dividerConfig.setColor(getResources().getColor(R.color.main));
        dividerConfig.setAlpha(100);
        dividerConfig.setVisible(false);
        wheelView.setLineSpaceMultiplier(2);
        wheelView.setTextPadding(-1);
        wheelView.setTextSize(16);
        wheelView.setTypeface(Typeface.DEFAULT);
        wheelView.setTextColor(0xff333333, getResources().getColor(R.color.main));
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setOffset(2);
        wheelView.setCycleDisable(true);
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int selectedIndex) {
                // Worked example: 3 chapters plus the trailing entry give 4 items. Indexes 0–2 map
                // to sequences 1–3, and index 3 maps to null. With showLastItem false, every index
                // maps to index+1.
                setSequese(selectedIndex<chapterNames.size()-(showLastItem()?1:0)?selectedIndex+1:null);
            }
        });

        wheelView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onWheeled(boolean isUserScroll, int newWheelPosition,String showData) {
            }
        });

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        commitView.setOnClickListener(this);

    }

    @Override
    protected void doBusiness() {

        // Chapters are taken from the story data the presenter already holds.
        notifyDataOk(2,getAuthorStoryPresenter().getStoryData().getChapters());
    }

    @Override
    protected void applyStatusColor(int color) {
        super.applyStatusColor(color);
        commitView.setBackgroundColor(color);

    }

    @Override
    public void notifyDataOk(int type, List<UiAuthorChapterData> data) {
        LogUtil.d("CREATE_Chapter",data==null?"null":"size:"+data.size());
        //刷新
        List<String> wheelItems = getDataString(data,showLastItem());
        // Preselects the last item, e.g. 4 labels give index 3 and an empty list gives 0.
        int index=getSelectedIndex(wheelItems.size());
        LogUtil.d("CREATE_Chapter",wheelItems+":"+index);
        wheelView.setItems(wheelItems, index);
    }

    @Override
    public void loadError(String msg) {
        showToast(msg);
    }


    /**
     * Copies data, treating null as empty, and appends a null placeholder for the trailing entry
     * when showLast is true.
     */
    public List<UiAuthorChapterData> getData(List<UiAuthorChapterData> data,boolean showLast) {
        List<UiAuthorChapterData> list=new ArrayList<>();
        if (data!=null){
            list.addAll(data);
        }
        if (showLast){
            list.add(null);
        }
        return list;
    }

    /**
     * Builds labels such as "2-Intro" for sequence 2 and name "Intro". Null data yields only the
     * trailing label, if any.
     */
    public List<String> getDataString(List<UiAuthorChapterData> data,boolean showLast) {
        chapterNames.clear();
        if (data!=null)
            for (UiAuthorChapterData chapter:data){
                chapterNames.add(chapter.getSequence()+"-"+chapter.getName());
            }
        if (showLast){
            chapterNames.add(getString(R.string.czk_chapter_last));
        }
        return chapterNames;
    }


    @Override
    protected void onViewClick(View v, int resId) {
        if (resId==R.id.iv_back){
            onBackPressed();
        }else if (resId==R.id.tv_commit){
            submitChapter();
        }
    }

    public void setSequese(Integer sequence) {
        LogUtil.d("CreateNewChapter","seq:"+sequence);
        this.sequence = sequence;
    }

    public Integer getSequese() {
        return sequence;
    }


    protected void submitChapter() {

        // Nothing is sent when canStoryEdit returns false.
        if (!canStoryEdit()){
            return;
        }
        String name=nameEdit.getText().toString().trim();
        if (!checkName(name)){
            return;
        }
        UiAuthorChapterData chapterData=new UiAuthorChapterData();
        chapterData.setName(name);
        // Null when the trailing entry is selected or no selection has happened yet.
        chapterData.setSequence(getSequese());
        if (paySection.isShown()) {
            chapterData.setCharges(payCheckBox.isChecked());
        }
        getAuthorStoryPresenter().createChapter(chapterData);

    }

    @Override
    public void createNewChapterOk(UiAuthorChapterData data) {
        showToast(getString(R.string.czk_chapter_create_ok));
        // Opens the editor for the created chapter, then finishes so back does not return to this
        // form.
        ActivityNavigator.toEditChapter(mActivity, loadStory(),data);
        finish();
    }

    @Override
    public void createNewChapterError(String msg) {
        showToast(msg);
    }

    protected boolean checkName(String name) {
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.czk_name_empty);
            return false;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // If the previous activity is an ActivityEditStoryChapter, a normal back returns to it.
        // Otherwise that editor is opened explicitly for this story and the form is finished.
        Activity activity=ActivityStack.getInstance().getPreviousActivity();
        if (activity!=null&&activity instanceof ActivityEditStoryChapter){
            super.onBackPressed();
        }else {
            ActivityNavigator.openEditStoryChapter(mActivity,loadStory());
            this.finish();
        }

    }

    /**
     * Returns the last index, e.g. size 4 gives 3; an empty list gives 0.
     */
    protected int getSelectedIndex(int size) {
        return size>0?size-1:0;
    }

    /**
     * True adds the trailing entry to the wheel, and sequence mapping and preselection depend on
     * this value. An override returning false removes the entry.
     */
    protected boolean showLastItem() {
        return true;
    }
}
