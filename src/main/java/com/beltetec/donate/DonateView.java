/*
 * Screen callbacks through which the donate presenter delivers donor lists, comment results, and
 * errors.
 */
package com.beltetec.donate;

import com.beltetec.haoduo.request.donate.data.DonateUserData;

import java.util.List;

public interface DonateView {


    /**
     * 更新数据
     */
    void resetData(List<DonateUserData> datas);

    /**
     * 更新数据 错误时
     */
    void resetDataError(Throwable e);

    void sendCommentOk();
    void sendCommentError(Throwable e);
}
