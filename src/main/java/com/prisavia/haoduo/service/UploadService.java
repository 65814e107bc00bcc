/*
 * A started-only Android service that does no work of its own; onBind returns null, so binding to
 * it yields no interface.
 */
package com.prisavia.haoduo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class UploadService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
