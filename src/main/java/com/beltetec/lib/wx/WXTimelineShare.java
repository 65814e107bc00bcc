/*
 * Uses the same login and share flow as WXShareBase, but getScene sends shares to the timeline
 * scene instead of a chat session. createTimeline builds an instance.
 */
package com.beltetec.lib.wx;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WXTimelineShare extends WXShareBase {

  protected WXTimelineShare(Context context) {
    super(context);
  }

  public static WXTimelineShare createTimeline(Context context) {
    return new WXTimelineShare(context);
  }

  @Override
  protected int getScene() {
    return SendMessageToWX.Req.WXSceneTimeline;
  }

}
