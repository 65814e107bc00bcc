/*
 * Sends the signed-in user's author-profile requests and reports each result to an
 * AuthorContract.View2. Every request passes the shared CompositeDisposable to CzkClient.call, and
 * destroy later clears it. Each callback checks the view for null, because destroy drops the view.
 * A load converts the returned AuthorCreateInfo into a CbAuthorInfo, while create and update hand
 * the server's object straight to the view.
 */
package com.beltetec.czklibrary.mvp.author;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.AuthorCreateInfo;
import com.beltetec.czklibrary.data.cbdata.CbAuthorInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 登录用户的作者资料: 读取、新建 (成为作者)、修改
 */
public class ChapterPresenter {

    private AuthorContract.View2 view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ChapterPresenter(AuthorContract.View2 view) {
        this.view = view;
    }

    public void loadInfo() {
        CzkClient.call(disposables, CzkClient.getApi().getAuthorInfo(), new Consumer<AuthorCreateInfo>() {
            @Override
            public void accept(AuthorCreateInfo info) {
                // Only name and avatar are copied into the CbAuthorInfo; any other field of the
                // response does not reach the view.
                CbAuthorInfo data = new CbAuthorInfo();
                data.setName(info.getName());
                data.setAvatar(info.getAvatar());
                if (view != null) view.refreshAuthorInfo(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // String.valueOf turns a null message into the text "null", so the view never
                // receives null.
                if (view != null) view.loadError(String.valueOf(throwable.getMessage()));
            }
        });
    }

    public void createInfo(AuthorCreateInfo info) {
        CzkClient.call(disposables, CzkClient.getApi().createAuthorInfo(info), new Consumer<AuthorCreateInfo>() {
            @Override
            public void accept(AuthorCreateInfo created) {
                if (view != null) view.createInfoOk(created);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.createInfoError(String.valueOf(throwable.getMessage()));
            }
        });
    }

    public void updateInfo(AuthorCreateInfo info) {
        CzkClient.call(disposables, CzkClient.getApi().updateAuthorInfo(info), new Consumer<AuthorCreateInfo>() {
            @Override
            public void accept(AuthorCreateInfo updated) {
                if (view != null) view.updateInfoOk(updated);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.updateInfoError(String.valueOf(throwable.getMessage()));
            }
        });
    }

    /**
     * Drops the view first, so a callback that still runs afterwards reports to no one, then
     * clears the pending requests. Later calls would still reach the server, but with no view to
     * notify.
     */
    public void destroy() {
        view = null;
        disposables.clear();
    }
}
