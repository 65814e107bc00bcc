/*
 * A lifecycle listener whose onDestroy does nothing, for subclasses to override.
 */
package com.beltetec.app.paging;

import com.beltetec.app.base.LifecycleListener;

public class BaseModel implements LifecycleListener {
    @Override
    public void onDestroy() {

    }
}
