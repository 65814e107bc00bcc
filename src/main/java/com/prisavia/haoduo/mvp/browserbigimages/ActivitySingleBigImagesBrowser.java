/*
 * Opens a single picture by id, taking the id, an action and a comment id from the query
 * parameters of the launch URI or from saved state. loadExtraData fetches the picture on an IO
 * thread and delivers it on the main thread. onPicLoaded then starts the requested action before
 * displaying the picture. The action "comment" with a comment id fetches and shows that comment,
 * while "comments" calls onComment with null. Both requests are passed to addRxDestroy, and the
 * previous and next buttons are hidden.
 */
package com.prisavia.haoduo.mvp.browserbigimages;

import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.app.store.UrlBuilder;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.network.api.ContentApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * 按id浏览单张大图
 *
 */
public class ActivitySingleBigImagesBrowser extends BaseActivityBigImagesBrowser {

    // 链接参数:图片id,操作,评论id
    private String picId = "";
    private String action = "";
    private String commentId = "";

    private void onPicLoaded(UiPicItemData itemData) throws Exception {
        // The comment action is started before the picture is handed to loadPicture, so the
        // comment request runs while the picture displays.
        loadCommentAction();
        loadPicture(itemData);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        showMessage(throwable.getMessage());
    }

    private void onCommentLoaded(CbAnliComment cbAnliComment) throws Exception {
        showComment(cbAnliComment);
    }


    private void loadCommentAction() {

        // action is null when the link had no action parameter; this early return keeps the equals
        // calls below away from null.
        if(TextUtils.isEmpty(action)){
            return;
        }
        // A single comment is fetched only when its id is also present; without one, "comment"
        // does nothing.
        if( action.equals("comment") && !TextUtils.isEmpty(commentId)){
            // Fetch on an IO thread and show on the main thread; a failed comment fetch ends
            // without any message, unlike the picture fetch.
            addRxDestroy(Observable.create(new NoArgSubscribe<CbAnliComment>() {
                @Override
                public CbAnliComment compute() throws Exception {
                    return ContentApi.getPicComment(commentId);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cbAnliComment -> onCommentLoaded(cbAnliComment), throwable -> {

                    }));
        }else if(action.equals("comments")){
            onComment(null);
        }

    }
    @Override
    protected void loadExtraData() {
        // Success goes to onPicLoaded; failure shows the exception's message.
        addRxDestroy(Observable.create(new NoArgSubscribe<UiPicItemData>() {
            @Override
            public UiPicItemData compute() throws Exception {
                return ContentApi.getPic(picId);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemData -> onPicLoaded(itemData), throwable -> onLoadError(throwable)));
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            picId = savedInstanceState.getString("id");
            action = savedInstanceState.getString("action");
            commentId = savedInstanceState.getString("comment_id");

        }else{
            final Map<String, String> paramsMap =  UrlBuilder.getQueryParams(getIntent().getData());
            // Absent parameters come back as null, which the isEmpty checks in initData and
            // loadCommentAction allow for.
            picId = UrlBuilder.getMapParam(paramsMap,"id",null);
            action = UrlBuilder.getMapParam(paramsMap,"action",null);
            commentId = UrlBuilder.getMapParam(paramsMap,"comment_id",null);
        }
        // Without a picture id, setup stops.
        return !TextUtils.isEmpty(picId);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // A single picture has no neighbours, so the step buttons are hidden.
        findViewById(R.id.btn_left_bottom).setVisibility(View.GONE);
        findViewById(R.id.btn_right_bottom).setVisibility(View.GONE);
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        // Keys match those read in initData, so a recreated activity gets back the same id, action
        // and comment id.
        outState.putString("id",picId);
        outState.putString("action",action);
        outState.putString("comment_id",commentId);

    }
}
