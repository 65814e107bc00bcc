/*
 * Holds one user's AuthorModePresenter, created on the first getPresenter, so its stored author
 * check is reused until release drops it and the next getPresenter starts afresh.
 */
package com.beltetec.czklibrary.mvp.model.author;

import com.beltetec.czklibrary.mvp.author.mode.AuthorModePresenter;

/**
 * 一个用户的作者状态: 是否作者的查询结果由其 presenter 保存
 */
public class AuthorModeState {

    private AuthorModePresenter presenter;

    public AuthorModePresenter getPresenter() {
        if (presenter == null) {
            presenter = new AuthorModePresenter();
        }
        return presenter;
    }

    /**
     * 退出作者模式时释放
     */
    public void release() {
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }
}
