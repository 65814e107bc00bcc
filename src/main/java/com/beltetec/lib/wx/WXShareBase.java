/*
 * Starts WeChat login and share requests through one IWXAPI kept in a static field, which getApi
 * creates and registers on first use. launch sends an authorization request. shareInfo takes the
 * current TaskInfo from TaskManager, and sendShare builds a media message by type and sends it to
 * the scene from getScene, which subclasses override. Failures surface as RequestException codes:
 * -1 not installed, -3 no network, -5 unsupported type, and -6 for empty data or a send failure.
 */
package com.beltetec.lib.wx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.beltetec.task.TaskManager;
import com.beltetec.task.callback.RequestException;
import com.beltetec.task.info.TaskInfo;
import com.beltetec.task.launcher.ActivityLauncher;
import com.beltetec.task.launcher.AppMetaData;
import com.beltetec.task.launcher.BaseLauncher;
import com.beltetec.task.launcher.InfoLauncher;
import com.beltetec.task.launcher.InstallMessages;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 微信分享
 */
public class WXShareBase extends BaseLauncher<IWXAPI> implements ActivityLauncher, InfoLauncher {

  /**
   * Static, so the context of the instance that first calls getApi is the one the API is created
   * with, and every later instance reuses that API.
   */
  protected static IWXAPI api;

  protected WXShareBase(Context context) {
    super(context);
  }

  /**
   * check wx is ready
   */
  private boolean ensureReady() {
    // The checks run in order, so with no network the -3 error wins even when the app is missing.
    // This never returns false, because any failure is thrown.
    if (!isNetworkAvailable()) {
      throw new RequestException(-3,
          "无网络连接,请连接网络后重试！");
    }
    if (!getApi().isWXAppInstalled()) {
      throw new RequestException(-1,
          InstallMessages.buildNotInstalledMessage("微信"));
    }
    return true;
  }

  public static WXShareBase create(Context context) {
    return new WXShareBase(context);
  }

  @Override
  public void launch(Activity activity) throws RequestException {
    //先初始化api
    getApi();
    try {
      if (ensureReady()) {
        SendAuth.Req req = new SendAuth.Req();
        //提示用户为应用授权
        req.scope = WeChatConfig.getScope();
        //用于保持请求和回调的状态，授权请求后原样带回给第三方。
        req.state = WeChatConfig.getState(activity);
        getApi().sendReq(req);
      }
    } catch (RequestException e) {
      // A RequestException from ensureReady passes through with its own code. Any other exception
      // is wrapped as -6 with its message.
      throw e;
    } catch (Exception e) {
      throw new RequestException(-6, e.getMessage());
    }

  }

  @Override
  public void shareInfo(Activity context) throws RequestException {
    if (ensureReady()) {
      TaskInfo info = TaskManager.getInstance().getInfo();
      if (info == null) {
        throw new RequestException(-6,
            "分享数据为空");
      }
      sendShare(context, info, info.getType());
    }
  }

  public byte[] compressBitmap(Bitmap bitmap) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
    return output.toByteArray();
  }

  /**
   * send share info
   *
   */
  public void sendShare(Activity context, TaskInfo info, int type) {
    //build msg
    WXMediaMessage msg = null;
    // Types map to builders: 1 text, 2 and 3 image, 4 music, 5 video, 6 webpage, 9 mini program.
    // Any other type throws -5 before a request is built. Builder exceptions escape unwrapped,
    // since only the sending below is wrapped as -6.
    switch (type) {
      case 2:
      case 3:
        msg = buildImageMessage(info);
        break;
      case 4:
        msg = buildMusicMessage(info);
        break;
      case 5:
        msg = buildVideoMessage(info);
        break;
      case 6:
        msg = buildWebpageMessage(info);
        break;
      case 1:
        msg = buildTextMessage(info);
        break;
      case 9:
        msg = buildMiniProgramMessage(info);
        break;
      default:
        throw new RequestException(-5,
            "不支持的类型");
    }
    try {
      SendMessageToWX.Req req = new SendMessageToWX.Req();
      // The transaction id is built from "weixin" plus the type number.
      req.transaction =
          AppMetaData.buildTransaction("weixin" + type);
      req.message = msg;
      req.scene = getScene();

      getApi().sendReq(req);
    } catch (Exception e) {
      throw new RequestException(-6, e.getMessage());
    }
  }

  public IWXAPI getApi() {
    if (api == null) {
      initApi();
    }
    return api;
  }

  protected WXMediaMessage buildImageMessage(TaskInfo info) {
    //图片的压缩
    Bitmap src = info.getThumbnail();
    WXImageObject object = new WXImageObject(src);
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = object;
    //图片的大小
    int maxWidth = 200;
    // The thumbnail is at most 200 pixels wide, with the height scaled to match and kept at least
    // 1. For example, 800x600 becomes 200x150, while 100x50 stays 100x50.
    int width = src.getWidth();
    int height = src.getHeight();
    int thumbWidth = Math.min(width, maxWidth);
    int thumbHeight = Math.max(1, thumbWidth * height / width);
    Bitmap thumb = Bitmap.createScaledBitmap(src, thumbWidth, thumbHeight, true);
    msg.thumbData = compressBitmap(thumb);
    // Scaling to the same size can return the source bitmap, which the image object still uses, so
    // only a separate thumbnail is recycled.
    if (thumb != src) {
      thumb.recycle();
    }

    return msg;
  }

  protected WXMediaMessage buildMiniProgramMessage(TaskInfo info) {
    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
    // The three mini program fields come from the TaskInfo extras, and the type is always the
    // release build.
    miniProgramObj
        .webpageUrl =
        info.getExtra("mini_program_webpage_url");// 兼容低版本的网页链接
    miniProgramObj.miniprogramType =
        WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE; //正式版:0，测试版:1，体验版:2
    miniProgramObj.userName =
        info.getExtra("mini_program_user_name");// 小程序原始id
    miniProgramObj.path =
        info.getExtra("mini_program_path");//小程序页面路径；对于小游戏，可以只传入
    // query 部分，来实现传参效果，如：传入 "?foo=bar"。

    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
    msg.title = info.getTitle();
    msg.description = info.getSummary();

    Bitmap thumb = info.getThumbnail();
    if (thumb != null) {
      msg.setThumbImage(thumb);
    }

    return msg;
  }

  protected WXMediaMessage buildMusicMessage(TaskInfo info) {
    WXMusicObject object = new WXMusicObject();
    ArrayList<String> musicUrls = info.getWebMusicUrls();
    // Only the first music URL is used. With an empty list, musicUrl stays unset.
    if (musicUrls.size() > 0) {
      object.musicUrl = musicUrls.get(0);
    }
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = object;
    msg.title = info.getTitle();
    msg.description = info.getSummary();
    Bitmap thumb = info.getThumbnail();
    if (thumb != null) {
      msg.setThumbImage(thumb);
    }
    return msg;
  }

  protected WXMediaMessage buildTextMessage(TaskInfo info) {
    WXTextObject textObj = new WXTextObject();
    // The text object holds the title and summary on two lines, and the summary is also the
    // message description.
    textObj.text = info.getTitle() + "\n" + info.getSummary();

    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = textObj;
    msg.description = info.getSummary();
    return msg;
  }

  protected WXMediaMessage buildVideoMessage(TaskInfo info) {
    WXVideoObject object = new WXVideoObject();
    ArrayList<String> videoUrls = info.getWebVideoUrls();
    if (videoUrls.size() > 0) {
      object.videoUrl = videoUrls.get(0);
    }
    WXMediaMessage msg = new WXMediaMessage(object);
    msg.title = info.getTitle();
    msg.description = info.getSummary();
    Bitmap thumb = info.getThumbnail();
    if (thumb != null) {
      msg.setThumbImage(thumb);
    }
    return msg;
  }

  protected WXMediaMessage buildWebpageMessage(TaskInfo info) {
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = info.getTargetUrl();
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = info.getTitle();
    msg.description = info.getSummary();
    Bitmap thumb = info.getThumbnail();
    if (thumb != null) {
      msg.setThumbImage(thumb);
    }
    return msg;
  }

  /**
   * init weixin api
   */
  public void initApi() {
    // Creates the API with the configured app id and registers the app under the same id. getApi
    // calls this only while the static field is null.
    api = WXAPIFactory.createWXAPI(context, WeChatConfig.getAppId(context), false);
    api.registerApp(WeChatConfig.getAppId(context));
  }

  /**
   * Chat session scene by default. WXTimelineShare returns the timeline scene instead.
   */
  protected int getScene() {
    return SendMessageToWX.Req.WXSceneSession;
  }
}
