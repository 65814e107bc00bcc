/*
 * Lets the user browse resources in a three-column grid, narrowed by type and tags or by search
 * text, and returns the tapped item to the calling activity. The resource type comes from saved
 * state or the launching intent and is handed to a ResPresenter that is created lazily. doBusiness
 * asks the presenter for the type list and the first page. The presenter answers through the
 * ResView.DataListener methods, which fill the grid, the type row and the tag row. Scrolling to
 * the bottom loads more, picking a type fills the tag row, and picking tags starts a tag search
 * under the selected type.
 */
package com.beltetec.czklibrary.mvp.res;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.ResTagAdapter;
import com.beltetec.czklibrary.adapter.ResAdapter;
import com.beltetec.czklibrary.adapter.ResTypeAdapter;
import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.data.author.UiAuthorResTypeData;
import com.beltetec.czklibrary.data.author.UiAuthorResTypeListData;
import com.beltetec.czklibrary.ui.dialog.SearchDialog;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.view.decoration.GridSpacingDecoration;
import com.beltetec.lib.recycleview.LoadRecycleView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

public class ActivityResPreviewAndSelect extends BaseMainActivity implements ResView.DataListener,
        LoadRecycleView.LoadingListener {

  private EditText searchInput;

  private com.beltetec.czklibrary.view.LoadRecycleView loadRecycleView;
  private ResAdapter resAdapter;

  private UiAuthorResTypeListData.Type resType;

  private RecyclerView typeList;
  private ResTypeAdapter typeAdapter;
  private RecyclerView subTypeList;
  private ResTagAdapter tagAdapter;
  private ResPresenter presenter;

  @Override
  protected boolean initData(Bundle savedInstanceState) {
    if (savedInstanceState!=null){
        resType = (UiAuthorResTypeListData.Type) savedInstanceState.getSerializable("INTENT_RES_TYPE_DATA");
    }else{
        resType= (UiAuthorResTypeListData.Type) getIntent().getSerializableExtra("INTENT_RES_TYPE_DATA");
    }
    return super.initData(savedInstanceState);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.czk_activity_res;
  }

  @Override
  protected void initViews() {
      TextView tvTitle = (TextView) findViewById(R.id.tv_title);
      // Without a type the title is just the resource label; with one, the type text is put in
      // front of it.
      tvTitle.setText(resType==null?getString(R.string.czk_res_name):(resType.getType() + getString(R.string.czk_res_name)));
    searchInput = (EditText) findViewById(R.id.et_search_content);

    loadRecycleView = (com.beltetec.czklibrary.view.LoadRecycleView) findViewById(R.id.lrv_list);
    loadRecycleView.setLoadingListener(this);
    loadRecycleView.setLayoutManager(new GridLayoutManager(mActivity,3));
    // The first argument matches the grid's span count of three.
    loadRecycleView.addItemDecoration(new GridSpacingDecoration(3,15,0,15));
    // Starts with no data; the grid fills when the presenter calls resetData.
    resAdapter = new ResAdapter(getApplicationContext(), null, getImageLoader());
    resAdapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<UiAuthorResData>() {
      @Override
      public void onItemClick(View v, UiAuthorResData data, int pos) {
          onResSelected(data);
      }
    });
    loadRecycleView.setAdapter(resAdapter);

    typeList = (RecyclerView) findViewById(R.id.rv_res_type_list);
    typeList.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
    typeAdapter = new ResTypeAdapter(mActivity);
    // Picking a type only swaps the tag row's tags; no search runs until tags are chosen.
    typeAdapter.setOnTypeSelectedListener(new ResTypeAdapter.OnTypeSelectedListener() {
        @Override
        public void onTypeSelected(UiAuthorResTypeData data) {
                if (tagAdapter!=null){
                    tagAdapter.setTags(data.getTags());
                }
        }
    });
      typeList.setAdapter(typeAdapter);

      subTypeList = (RecyclerView) findViewById(R.id.rv_res_type_list2);
      subTypeList.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
      tagAdapter = new ResTagAdapter(mActivity);
      tagAdapter.setOnTagsSelectedListener(new ResTagAdapter.OnTagsSelectedListener() {
          @Override
          public void onTagsSelected(List<String> tageNames) {
                // Searches with the name of the type currently selected in the type row together
                // with the chosen tag names.
                getPresenter().searchByTags(typeAdapter.getSelectedType().getName(),tageNames);
          }
      });
      subTypeList.setAdapter(tagAdapter);
  }

  /**
   * A null item is ignored. Otherwise the item goes into the INTENT_RES_IMAGE_DATA extra with
   * result code 119, and the activity closes so the caller can read it.
   */
  private void onResSelected(UiAuthorResData data){
        if (data==null){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("INTENT_RES_IMAGE_DATA",data);
        setResult(119,intent);
        onBackPressedForResult();
  }

  @Override
  protected void initListeners() {
    findViewById(R.id.iv_back).setOnClickListener(this);
    findViewById(R.id.btn_search).setOnClickListener(this);
    findViewById(R.id.iv_search).setOnClickListener(this);
  }

  @Override
  protected void onViewClick(View view, int id) {
    if (id == R.id.iv_back) {
      onBackPressed();
    } else if (id == R.id.btn_search) {
      // Trimming makes whitespace-only input count as empty, so search rejects it.
      String content = searchInput.getText().toString().trim();
      search(content);
    }else if(id==R.id.iv_search){
        showSearchDialog();
    }
  }

    private void showSearchDialog() {
        SearchDialog.show(this, getString(R.string.czk_search_title), getString(R.string.czk_search_hint), new SearchDialog.Callback() {
            @Override
            public void onConfirm(DialogFragment dialogFragment, String value) {
                dialogFragment.dismiss();
                search(value);
            }

            @Override
            public void onCancel(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * Shared by the search button and the search dialog; empty text shows a toast and sends no
     * request.
     */
    private void search(String content){
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.czk_search_content_empty);
            return;
        }
        getPresenter().search(content);
    }

    /**
     * Created on first use and then cached. It captures resType at creation, and after uiDestroy
     * sets it to null the next call builds a new one.
     */
    private ResPresenter getPresenter(){
      if (presenter==null){
          presenter = new ResPresenter(this,resType);
      }
      return presenter;
    }

  @Override
  protected void doBusiness() {
      // Both requests are only started here; their results arrive later through resetTypeData or
      // getTypeDataError and resetData.
      getPresenter().loadTypeData();
      getPresenter().loadData();
  }

  @Override
  protected void uiDestroy() {
      // Nulling the field after destroy makes any later getPresenter call build a new presenter
      // rather than reuse the destroyed one.
      if(presenter!=null){
          presenter.destroy();
          presenter = null;
      }
  }


  /**
   * Reaching the bottom of the grid asks the presenter for the next page, which arrives through
   * addData; reaching the top triggers nothing.
   */
  @Override
  public void onBottom(RecyclerView recyclerView) {
     getPresenter().loadMore();
  }

  @Override
  public void onTop(RecyclerView recyclerView) {
  }

  @Override
  public void loadError(String msg) {
    showToast(msg);
  }

  @Override
  public void resetData(List<UiAuthorResData> datas) {
    // Replaces the whole grid, unlike addData below, which appends a page.
    resAdapter.setData(datas,true);
  }

  @Override
  public void addData(List<UiAuthorResData> datas) {
    resAdapter.addAll(datas,true);
  }


    /**
     * The type rows are shown again on success, because a failed type load hides them.
     */
    @Override
    public void resetTypeData(List<UiAuthorResTypeData> datas) {
        typeList.setVisibility(View.VISIBLE);
        subTypeList.setVisibility(View.VISIBLE);
        if (typeAdapter!=null){
            typeAdapter.setTypes(datas);
        }
    }

    /**
     * A failed type load hides both filter rows and ignores the message, unlike loadError, which
     * shows it as a toast.
     */
    @Override
    public void getTypeDataError(String msg) {
        typeList.setVisibility(View.GONE);
        subTypeList.setVisibility(View.GONE);
    }
}
