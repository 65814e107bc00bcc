// Stand-in for the ad library's download notification service (oacg.com.adlib, served by no
// registry). Ads report "no ad" in this build, so no ad download is ever started and there is no
// progress to put in a notification: the service only runs between the start and stop its host
// screen gives it.
package oacg.com.adlib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadNotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
