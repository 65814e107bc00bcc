/*
 * Static helpers that hand an image or text to a sharing target. The two local-file methods fill a
 * Bundle and pass it to the Tencent object from QQShareProvider. The bitmap method builds a
 * WXMediaMessage request with a scaled thumbnail and sends it through the given IWXAPI. The Uri
 * and text methods start the system chooser. No state is kept between calls; each call builds its
 * own request and returns without waiting for a result.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.beltetec.lib.qq.QQShareProvider;
import com.beltetec.task.launcher.AppMetaData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class ShareUtils {


    /**
     * 分享图片到qq
     *
     * @param filePath 本地图片路径
     */
    public static void shareImageToQQ(Activity activity, String filePath) {
        // A null path ends the call silently, so the caller gets no sign that nothing was shared.
        if (filePath == null) {
            return;
        }


        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", filePath);
        bundle.putString("appName", "haoduo");
        bundle.putInt("cflag", 0);
        // The listener argument is null, so the outcome of the share is not reported back to this
        // code.
        QQShareProvider.create(activity).getTencent().shareToQQ(activity, bundle, null);
    }

    /**
     * 分享图片到qzone
     *
     * @param filePath 本地图片路径
     */
    public static void shareImageToQZone(Activity activity, String filePath) {
        if (filePath == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", filePath);
        bundle.putString("appName", "haoduo");
        // The only difference from shareImageToQQ is this flag, 1 instead of 0; the rest of the
        // bundle and the shareToQQ call are identical.
        bundle.putInt("cflag", 1);
        QQShareProvider.create(activity).getTencent().shareToQQ(activity, bundle, null);
    }

    /**
     * 分享图片到微信
     *
     * @param api
     * @param bitmap
     * @param toTimeline true 分享到朋友圈 false 分享到会话
     */
    public static void shareImageToWeChat(IWXAPI api, Bitmap bitmap, boolean toTimeline) {
        if (bitmap == null) {
            return;
        }

        //用图片初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bitmap);

        //用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //缩略图宽度不超过100，高度按原图比例缩放
        int width = bitmap.getWidth();
        int thumbWidth = Math.min(width, 100);
        // Height is multiplied before dividing so the integer division keeps the aspect ratio: a
        // 400x300 bitmap gives a 100x75 thumbnail, while an 80-pixel-wide bitmap keeps its 80
        // width and its original height.
        int thumbHeight = bitmap.getHeight() * thumbWidth / width;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true);
        msg.setThumbImage(thumbBmp);

        // 初始化一个SendMessageToWX.Req对象，这是发送数据到微信客户端的请求
        SendMessageToWX.Req req=new SendMessageToWX.Req();

        req.transaction=AppMetaData.buildTransaction("weixin");
        req.message = msg;

        // A true toTimeline selects the timeline scene; false selects the chat session scene.
        req.scene=toTimeline? SendMessageToWX.Req.WXSceneTimeline: SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }


    /**
     * Offers the image to the apps that take one, through the system's share sheet.
     */
    public static void shareUri(Activity activity, Uri imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The read grant lets the receiving app open a content Uri this app owns without holding
        // its own permission for it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Wrapping the intent in a chooser with a null title shows the picker each time instead of
        // silently reusing a default app.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Delegates to shareUri unchanged, so both names behave identically.
     */
    public static void shareImage(Activity activity, Uri imageUri) {
        shareUri(activity, imageUri);
    }

    /**
     * Offers the text to the apps that take text, through the system's share sheet.
     */
    public static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
