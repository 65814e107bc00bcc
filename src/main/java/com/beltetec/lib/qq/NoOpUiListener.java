/*
 * IUiListener that ignores completion, error and cancel; QQHelper passes it to
 * Tencent.onActivityResultData.
 */
package com.beltetec.lib.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class NoOpUiListener implements IUiListener {
    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
