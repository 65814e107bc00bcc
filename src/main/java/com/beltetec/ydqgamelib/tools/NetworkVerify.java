/*
 * Classifies connectivity as none, Wi-Fi or mobile from the per-type NetworkInfo states, and uses
 * that to drive a confirm or cancel callback. Verify confirms at once on Wi-Fi and cancels with no
 * network. On mobile it shows a dialog whose two buttons call the matching callback methods.
 * TipNetWorkState and IsNetWork show toasts based on the same classification.
 */
package com.beltetec.ydqgamelib.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.dordario.tools.basetools.KPhoneTools;

/**
 * 网络状态验证类
 * 验证网络状态
 */
public class NetworkVerify {
    public static final int NETWORK_NONE=0;//无网络
    public static final int NETWORK_WIFI=1;//wifi网络
    public static final int NETWORK_MOBILE=2;//移动网络
    /**
     * 用户选择框
     * @param ctx 界面
     * @param callBack 回调事件
     */
    public static void userSelect(Context ctx, final VerifyCallBack callBack,String selectTip) {
        // A null selectTip falls back to the built-in mobile data warning; dismissing the dialog
        // without pressing a button calls neither callback method.
        new AlertDialog.Builder(ctx)
                .setTitle("温馨提示")
                .setMessage(selectTip==null?"当前网络环境为移动网络，可能会消耗流量，是否继续？":selectTip)
                .setPositiveButton("继续",new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        callBack.onCancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * 网络验证
     * @param ctx 界面
     * @param callBack 回调事件
     */
    public static void Verify(Context ctx, VerifyCallBack callBack){
        Verify(ctx, callBack, null);
    }

    /**
     * 网络验证
     * @param ctx 界面
     * @param callBack 回调事件
     * @param selectTip 自定义提示信息
     */
    public static void Verify(Context ctx, VerifyCallBack callBack,String selectTip){
        // getNetworkType returns only the three constants, so exactly one branch runs.
        int type= getNetworkType(ctx);
        if(type==NETWORK_NONE){
            callBack.onCancel();
        }else if(type==NETWORK_WIFI){
            callBack.onConfirm();
        }else if(type==NETWORK_MOBILE){
            userSelect(ctx,callBack,selectTip);
        }
    }

    /** 网络收集
     * @param ctx 界面
     * @return 当前网络状态
     */
    public static int getNetworkType(Context ctx){
        int networkType=NETWORK_NONE;//无网络
        ConnectivityManager connectivityManager=(ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null on devices without that network type, which is treated as
        // not connected here.
        NetworkInfo wifiInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        State state=wifiInfo==null?null:wifiInfo.getState();
        //判断是否是wifi网络
        if(state==State.CONNECTED||
                state==State.CONNECTING){
            networkType=NETWORK_WIFI;
        }else{
            //判断是否是移动网络
            NetworkInfo mobileInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            state=mobileInfo==null?null:mobileInfo.getState();
            if(state==State.CONNECTED||
                    state==State.CONNECTING){
                networkType=NETWORK_MOBILE;
            }
        }
        return networkType;
    }

    /**
     * 提示网络状态
     * @param c 上下文
     */
    public static void TipNetWorkState(Context c)
    {
    	// The type is looked up up to twice; on Wi-Fi no toast is shown.
    	if(getNetworkType(c) == NETWORK_NONE)
        {
        	KPhoneTools.GetInstance().ShowToastCENTER(c, "未连接到网络，请检查网络设置");
       	}else if(getNetworkType(c) == NETWORK_MOBILE)
       	{
       		KPhoneTools.GetInstance().ShowToastCENTER(c, "当前使用的是数据流量");
       	}
    }

    /**
     * 判断网络状态
     * @param c 上下文
     * @return true代表有网络
     */
    public static boolean IsNetWork(Context c)
    {
    	// Both Wi-Fi and mobile count as having a network and show no toast.
    	if(getNetworkType(c) == NETWORK_NONE)
        {
    		KPhoneTools.GetInstance().ShowToastCENTER(c, "未连接到网络，请检查网络设置");
    		return false;
       	}
    	return true;
    }

    /**
     * 回调
     */
    public interface VerifyCallBack{
        void onConfirm();
        void onCancel();
    }
}
