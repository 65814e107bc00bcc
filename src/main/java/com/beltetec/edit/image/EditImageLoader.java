/*
 * Loads images by URL into ImageViews with Glide, through the request manager that
 * GlideRequestManager builds for the given activity.
 */
package com.beltetec.edit.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.beltetec.imageloader.request.GlideRequestManager;

public class EditImageLoader extends GlideRequestManager {

  public EditImageLoader(Activity activity) {
    super(activity);
  }

  // 加载图片到 imageView
  public void loadImage(String url, ImageView imageView) {
    // Requests a 100x200 pixel decode and allows the memory cache but writes nothing to disk, so a
    // load that misses memory fetches the source again.
    getRequestManager().load(url).apply(new RequestOptions()
                                   .skipMemoryCache(false)
                                   .override(100,200)
                                   .diskCacheStrategy(DiskCacheStrategy.NONE)
                 ).into(imageView);
  }
}
