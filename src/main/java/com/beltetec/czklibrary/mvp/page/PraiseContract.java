/*
 * View callbacks for the success or error of a story praise request.
 */
package com.beltetec.czklibrary.mvp.page;

/**
 * 作品点赞
 */
public interface PraiseContract {

    interface PraiseView {
        void onPraiseResultOk(String msg);

        void onPraiseResultError(String errorMsg);
    }
}
