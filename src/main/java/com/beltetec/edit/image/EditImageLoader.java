package com.beltetec.edit.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.load.n.i_2;
import com.bumptech.glide.r.e_2;
import com.beltetec.imageloader.request.GlideRequestManager;

public class EditImageLoader extends GlideRequestManager {

  public EditImageLoader(Activity activity) {
    super(activity);
  }

  // 加载图片到 imageView
  public void loadImage(String url, ImageView imageView) {
    getRequestManager().u(url).c(new e_2()
                                   .k0(false)
                                   .a0(100,200)
                                   .j(i_2.b)
                 ).p(imageView);
  }
}
