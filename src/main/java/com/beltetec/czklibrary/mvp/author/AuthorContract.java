/*
 * Declares the callbacks a screen implements to receive author-profile results from
 * ChapterPresenter: a success and an error method for each of loading, creating and updating.
 */
package com.beltetec.czklibrary.mvp.author;

import com.beltetec.czklibrary.data.author.AuthorCreateInfo;
import com.beltetec.czklibrary.data.cbdata.CbAuthorInfo;

/**
 * 作者资料: 读取, 成为作者时填写, 修改
 */
public interface AuthorContract {

    interface View2 {
        void loadError(String msg);

        void refreshAuthorInfo(CbAuthorInfo data);

        void createInfoOk(AuthorCreateInfo data);

        void createInfoError(String msg);

        void updateInfoOk(AuthorCreateInfo data);

        void updateInfoError(String msg);
    }
}
