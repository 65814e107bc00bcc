/*
 * Base for web activities: it holds an X5 WebView controller and acts as that controller's
 * callback.
 */
package com.beltetec.czklibrary.ui.acitivity.web;

import com.beltetec.chromeweb.WebController;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.tencent.smtt.sdk.WebView;

public abstract class BaseX5WebUi  extends BaseMainActivity implements
        WebController.WebCallback{
    protected WebController<WebView> webController;
}
