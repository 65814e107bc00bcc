/*
 * Views give callers the signed-in user's ID and show text messages.
 */
package com.prisavia.haoduo.mvp.view;

/**
 * 界面的基本能力：当前用户和提示信息
 */
public interface BaseView {

    String getLoginUserId();

    void showMsg(String msg);
}
