/*
 * Runs one file download per queued intent on the IntentService worker thread and reports its
 * progress to in-process listeners through LocalBroadcastManager. A listener subscribes with
 * registerDownloadReceiver and a key. The broadcast action is built from an MD5 of that key, so a
 * receiver only hears broadcasts whose task callbacks pass back the same string. Each callback
 * sends a status code: 0 on start, 1 for each progress step with progress and total, 2 on finish
 * with the result file path, and -1 on failure. Receivers are removed with
 * unregisterDownloadReceiver.
 */
package com.prisavia.haoduo.mvp.ad;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.beltetec.network.api.PromotionApi;
import com.beltetec.lib.util.DownloadTask;
import com.beltetec.login.CodecUtil;

public class DownloadService extends IntentService {
    /**
     * This is set in onCreate, which the service lifecycle runs before onHandleIntent, so the
     * listener callbacks below always see it initialised.
     */
    LocalBroadcastManager localBroadcastManager;
    /**
     * Hashing makes the action a fixed-form string whatever characters the key holds. The same key
     * always yields the same action, so sender and receiver must use exactly the same key string.
     */
    public static String getDownloadAction(String key){
        return "ACTION_DOWNLOAD_"+ CodecUtil.md5(key);
    }

    /**
     * The filter matches only this key's action. Calling this again with other keys adds more
     * filters to the same receiver.
     */
    public static void registerDownloadReceiver(Context context, String key, BroadcastReceiver broadcastReceiver){
        final String actionKey = getDownloadAction(key);
        IntentFilter intentFilter = new IntentFilter(actionKey);
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }

    public static void unregisterDownloadReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        // LocalBroadcastManager drops every filter registered for this receiver, so one call stops
        // all keys it was listening to.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }


    public DownloadService() {
        // The name passed here is used for the worker thread that runs onHandleIntent.
        super("DownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The key extra is used only for reportInstall in onFinish. The broadcast actions use the
        // string the task hands to each callback.
        final String downloadKey = intent.getStringExtra("key");
        final String downloadUrl = intent.getStringExtra("url");
        final String downloadDirectory = intent.getStringExtra("dir");
        final String nickName = intent.getStringExtra("name");

        //start download
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setListener(new DownloadTask.DownloadListener() {
            @Override
            public void onProgress(String tag, long progress, long max) {
                final String sendAction = getDownloadAction(tag);
                Intent intent = new Intent(sendAction);
                intent.putExtra("key", tag);
                // Progress and total are put as longs, so receivers must read them with
                // getLongExtra.
                intent.putExtra("status", 1);
                intent.putExtra("progress", progress);
                intent.putExtra("total", max);
                localBroadcastManager.sendBroadcast(intent);
            }

            @Override
            public void onStart(String url) {
                final String sendAction = getDownloadAction(url);
                Intent intent = new Intent(sendAction);
                intent.putExtra("key", url);
                intent.putExtra("status", 0);
                localBroadcastManager.sendBroadcast(intent);
            }

            @Override
            public void onFinish(String url, String file) {
                final String sendAction = getDownloadAction(url);
                Intent intent = new Intent(sendAction);
                intent.putExtra("key", url);
                intent.putExtra("result", file);
                intent.putExtra("status", 2);
                localBroadcastManager.sendBroadcast(intent);
                // The install report is sent only after the finish broadcast has gone out, and it
                // uses the key from the starting intent.
                PromotionApi.reportInstall(downloadKey);
            }

            @Override
            public void onHttpError(String url) {
                final String sendAction = getDownloadAction(url);
                Intent intent = new Intent(sendAction);
                intent.putExtra("key", url);
                intent.putExtra("status", -1);
                localBroadcastManager.sendBroadcast(intent);
            }

            @Override
            public void onDiskError(String url) {
                final String sendAction = getDownloadAction(url);
                Intent intent = new Intent(sendAction);
                intent.putExtra("key", url);
                // A disk error sends the same -1 status as a network failure, so receivers cannot tell them
                // apart.
                intent.putExtra("status", -1);
                localBroadcastManager.sendBroadcast(intent);
            }
        });
        // setDownloadInfo only configures the task; run then executes it on this worker thread, so
        // onHandleIntent returns after the transfer ends.
        downloadTask.setDownloadInfo(downloadUrl, downloadDirectory, nickName);
        downloadTask.run();
    }
}
