/*
 * Wraps Glide with preset ways to load images into views, callbacks and files. Most instance
 * methods take the manager inherited from GlideRequestManager, build RequestOptions (disk cache
 * strategy, placeholder and error image, decode size, crop or blur or rounding) and then call into
 * on an ImageView or on a custom target. The static helpers work on a RequestManager or Context
 * that the caller passes in. Several methods treat a string that does not start with "http" as a
 * local file path. Callback methods report through LoadCallback onComplete or onError, and the
 * class declares no fields of its own.
 */
package com.prisavia.haoduo.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.view.CompleteImageView;
import com.beltetec.app.store.AppContext;
import com.beltetec.common.base.drawable.text.TextDrawableBuilder;
import com.beltetec.common.base.drawable.text.TextDrawableUtils;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.imageloader.request.GlideRequestManager;
import com.beltetec.imageloader.transform.RoundedCornersTransformation;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import oacg.com.hdimage.HDImageView;

public class GlideImageLoader extends GlideRequestManager {

  /**
   * Passes the activity to the base class, which supplies getRequestManager() for every instance
   * method below.
   */
  public GlideImageLoader(Activity activity) {
    super(activity);
  }

  public GlideImageLoader(Fragment fragment) {
    super(fragment);
  }

  /**
   * 暂停 Glide 请求
   */
  public static void pauseRequests(Context context) {
    // Glide.with(context) resolves the request manager for that context; its requests stay held
    // until resumeRequests is called for the same context.
    Glide.with(context).pauseRequests();
  }

  /** 恢复 Glide 请求 */
  public static void resumeRequests(Context context) {

    Glide.with(context).resumeRequests();
  }

  /**
   * 加载图片（带占位图）
   */
  public static void displayImage(RequestManager requestManager, String imageUrl, ImageView imageView) {
    // .gif 结尾的地址单独处理
    if (imageUrl.endsWith(".gif")) {
      // asGif decodes an animated drawable. The suffix test is case-sensitive, so ".GIF" takes the
      // normal branch, and imageUrl must not be null because endsWith is called on it.
      requestManager.asGif()
          .load(imageUrl)
          .apply(new RequestOptions()
                .skipMemoryCache(false)
              .diskCacheStrategy(DiskCacheStrategy.DATA)
              .placeholder(R.drawable.image_placeholder_round) // 可选：占位图
              .error(R.drawable.image_placeholder_round)) // 可选：错误占位图
          .into(imageView);
    } else {
      // DATA keeps only the fetched source bytes on disk, so a later load at another size decodes
      // again from disk rather than fetching again.
      requestManager.load(imageUrl)
          .apply(new RequestOptions()
                .skipMemoryCache(false)
              .diskCacheStrategy(DiskCacheStrategy.DATA)
              .placeholder(R.drawable.image_placeholder_round) // 可选：占位图
              .error(R.drawable.image_placeholder_round)) // 可选：错误占位图
          .into(imageView);
    }
  }

  /**
   * Same GIF split as displayImage, but with no placeholder or error drawable, so the view is
   * blank while loading and after a failure.
   */
  public static void displayImageNoPlaceholder(RequestManager requestManager, String imageUrl,
      ImageView imageView) {
    if (imageUrl.endsWith(".gif")) {
      requestManager.asGif()
          .load(imageUrl)
          .apply(new RequestOptions()
            .skipMemoryCache(false)
              .diskCacheStrategy(DiskCacheStrategy.DATA))
          .into(imageView);
    } else {
      requestManager.load(imageUrl)
          .apply(new RequestOptions()
            .skipMemoryCache(false)
              .diskCacheStrategy(DiskCacheStrategy.DATA))
          .into(imageView);
    }
  }


  /**
   * 加载网络图片
   */
  public void loadThumbnailWithTimestamp(String imageUrl, ImageView imageView, long timestamp) {
    // The signature is part of the cache key: a timestamp of 1700 becomes the key "1700", so the
    // same URL with a new timestamp misses the cache and a repeated timestamp reuses it.
    // override(200, 200) decodes at that size before centerCrop fills it.
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions()
              .centerCrop()
              .signature(new ObjectKey(timestamp + ""))
              .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.drawable.image_placeholder_rect) // 可选：占位图
            .error(R.drawable.image_placeholder_rect) // 可选：错误占位图
            .override(200, 200)
            .dontAnimate()) // 可选：禁用动画
        .into(imageView);
  }

  /**
   * 加载网络图片
   */
  public void loadImageDefault(String imageUrl, ImageView imageView) {
    // Goes through the static helper, so GIF detection and the round placeholder apply here as
    // well.
    displayImage(getRequestManager(), imageUrl, imageView);
  }

  /**
   * 加载网络图片
   */
  public void loadImageNoAnimation(String imageUrl, ImageView imageView) {
    // Only dontAnimate is set, so Glide's default cache strategy applies and there is no
    // placeholder.
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions().dontAnimate()) // 可选：禁用动画
        .into(imageView);
  }

  /**
   * 加载网络图片不带缓存（每次以当前时间作为签名）
   */
  public void loadImageNoCache(String imageUrl, ImageView imageView) {
    // A new System.currentTimeMillis() signature on every call makes a new cache key, so no
    // earlier entry can match and the image is fetched again. ALL still writes source and
    // transformed copies under that one-off key.
    getRequestManager().load(imageUrl).apply(new RequestOptions()
          .centerCrop()
          .skipMemoryCache(false)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .signature(new ObjectKey(System.currentTimeMillis() + ""))
              .placeholder(R.drawable.image_placeholder_rect) // 可选：占位图
              .error(R.drawable.image_placeholder_rect) // 可选：错误占位图
              .dontAnimate() // 可选：禁用动画
              .override(200, 200))
          .into(imageView);
  }

  /**
   * 加载本地图片
   */
  public void loadFile(File file, ImageView imageView) {
    // No options at all, so the file loads with Glide defaults and the view's own size.
    getRequestManager().load(file).into(imageView);
  }

  /**
   * 加载本地或网络图片（非 http 开头的按本地文件路径加载）
   */
  public void loadPathThumbnail(String imageUrl, ImageView imageView) {
    // "/sdcard/a.jpg" becomes a File, while a string beginning with http or https stays a URL.
    // override(350, 350) caps the decode size.
    getRequestManager()
        .load(!imageUrl.startsWith("http") ? new File(imageUrl) : imageUrl)
        .apply(new RequestOptions()
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.DATA)
          .placeholder(R.drawable.image_placeholder_round) // 可选：占位图
          .error(R.drawable.image_placeholder_round) // 可选：错误占位图
          .override(350, 350))
        .into(imageView);
  }

  /**
   * 加载网络图片
   */
  public void loadThumbnail(String imageUrl, ImageView imageView) {
    // Same options as loadPathThumbnail, but the string is always treated as a URL.
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions()
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.DATA)
          .placeholder(R.drawable.image_placeholder_round) // 可选：占位图
          .error(R.drawable.image_placeholder_round) // 可选：错误占位图
          .override(350, 350))
        .into(imageView);
  }
  /**
   * 加载网络图片
   */
  public void loadThumbnailFull(String imageUrl, ImageView imageView) {
    // centerCrop with override(200, 200) yields a 200 by 200 crop; loadSmallThumbnail and
    // loadThumbnailDefault use the same settings.
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions().centerCrop()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
          .placeholder(R.drawable.image_placeholder_rect) // 可选：占位图
          .error(R.drawable.image_placeholder_rect) // 可选：错误占位图
          .dontAnimate() // 可选：禁用动画
          .override(200, 200))
        .into(imageView);
  }

  /**
   * 加载网络图片
   */
  public void loadSmallThumbnail(String imageUrl, ImageView imageView) {
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions().centerCrop()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
          .placeholder(R.drawable.image_placeholder_rect) // 可选：占位图
              .error(R.drawable.image_placeholder_rect) // 可选：错误占位图
              .dontAnimate() // 可选：禁用动画
              .override(200, 200)
      )
          .into(imageView);
  }

  /**
   * 下载图片文件并交给 CompleteImageView 显示
   */
  public void loadCompleteImage(String imageUrl, CompleteImageView imageView, final LoadCallback<File> loadCallback) {
    // downloadOnly changes the result type to File: the source is fetched into Glide's disk cache,
    // and the cached file goes to setResource, which hands it to setFile instead of a decoded
    // drawable.
    getRequestManager()
        .downloadOnly()
        .load(imageUrl)
        .into(new ViewTagTarget<File>(imageView,imageUrl,loadCallback) {
          @Override public void setResource(File resource) {
            imageView.setFile(resource);
          }
        });
  }

  /**
   * 加载横幅图片
   */
  public void loadBannerImage(String imageUrl, ImageView imageView) {
    // override(658, 418) fixes the decode size whatever size the view measures at.
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.drawable.default_item_image) // 可选：占位图
            .error(R.drawable.default_item_image) // 可选：错误占位图

            .override(658, 418))
        .into(imageView);
  }

  /**
   * 加载网络图片
   */
  public void loadImageSimple(String imageUrl, ImageView imageView) {
    // NONE writes nothing to disk, so once the memory cache entry is evicted, the next load
    // fetches again.
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions()
          .diskCacheStrategy(DiskCacheStrategy.NONE)
    )
        .into(imageView);
  }

  /**
   * 加载网络图片（带占位色）
   */
  public void loadImageWithPlaceholder(String imageUrl, ImageView imageView) {
    // Colour resource ids serve as placeholder and error images here; as in loadImageSimple,
    // nothing is written to disk.
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions()
        .placeholder(R.color.item_bg)
        .error(R.color.item_bg)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
    )
        .into(imageView);
  }

  /**
   * 加载网络图片（加载错误后回调，用于当图片没能加载时，用于特殊处理）
   */
  public void loadImageWithErrorCallback(String imageUrl, ImageView imageView, final LoadCallback<Drawable> loadCallback) {
    // A custom target stands in for Glide's default view target, so the loaded drawable can be
    // both shown and passed to the callback.
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
        .into(new ImageViewTarget<Drawable>(imageView) {
          @Override
          protected void setResource(@Nullable Drawable resource) {
            view.setImageDrawable(resource);
            if (loadCallback != null) {
              loadCallback.onComplete(resource);
            }
          }
          @Override
          public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // The base class handles the failure first; then the callback is told. No error option
            // is set, so errorDrawable arrives as null.
            super.onLoadFailed(errorDrawable);
            if (loadCallback != null) {
              loadCallback.onError(new RuntimeException("图片加载失败"),errorDrawable);
            }
          }
        });
  }

  /**
   * 加载带默认占位的图片，结果通过回调返回
   */
  public void loadImageWithCallback(String imageUrl, ImageView imageView, final LoadCallback<Drawable> loadCallback) {
    // centerCrop and the round placeholder still apply, because options work the same with a
    // custom ImageViewTarget.
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.image_placeholder_round)
            .error(R.drawable.image_placeholder_round).dontAnimate() // 可选：禁用动画
        )
        .into(new ImageViewTarget<Drawable>(imageView) {
          @Override
          protected void setResource(@Nullable Drawable resource) {
            setDrawable(resource);
            if (loadCallback != null) {
              loadCallback.onComplete(resource);
            }
          }
          @Override
          public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // onLoadFailed is overridden without calling super, so the error drawable is put on
            // the view here. The message comes from a string resource read through the AppContext
            // singleton.
            setDrawable(errorDrawable);
            if (loadCallback != null) {
              loadCallback.onError(new RuntimeException(AppContext.getInstance().getString(R.string.error_image_fail)),errorDrawable);
            }
          }
        });
  }

  /**
   * 加载网络图片文件
   */
  public void downloadFile(String url, final LoadCallback<File> downloadFileCallback) {

    // Both listener methods return false, which lets Glide go on to notify the SimpleTarget below.
    getRequestManager()
        .downloadOnly()
        .load(url)
        .listener(new RequestListener<File>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model,
              Target<File> target, boolean isFirstResource) {
            e.printStackTrace();
            return false;
          }
          @Override
          public boolean onResourceReady(File resource, Object model,
              Target<File> target, DataSource dataSource,
              boolean isFirstResource) {
            return false;
          }
        })
        .into(new SimpleTarget<File>() {
          // The second argument is null because a file download has no drawable to offer.
          @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (downloadFileCallback != null) {
              downloadFileCallback.onError(new RuntimeException(AppContext.getInstance().getString(R.string.error_image_fail)),null);
            }
          }
          // resource is the local file that Glide cached for the URL; it goes straight to the
          // callback.
          @Override public void onResourceReady(@NonNull File resource,
              @Nullable Transition<? super File> transition) {

            if (downloadFileCallback != null) {
              downloadFileCallback.onComplete(resource);
            }
          }
        });
  }


  /**
   * 加载Bitmap
   * @param imageUrl 图片链接
   * @param w 宽度
   * @param h 高度
   * @param loadCallback 回调
   */
  public void loadBitmap(String imageUrl, int w, int h, final LoadCallback<Bitmap> loadCallback) {
    // override(w, h) sets the decode size; without it this SimpleTarget would ask for the original
    // size.
    getRequestManager()
        .asBitmap()
        .load(imageUrl)
        .apply(new RequestOptions()
            .override(w, h))
        .into(new SimpleTarget<Bitmap>() {
          @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (loadCallback != null) {
              loadCallback.onError(new RuntimeException(AppContext.getInstance().getString(R.string.error_image_fail)),null);
            }
          }
          @Override public void onResourceReady(@NonNull Bitmap resource,
              @Nullable Transition<? super Bitmap> transition) {

            if (loadCallback != null) {
              loadCallback.onComplete(resource);
            }
          }
        });
  }

  /**
   * 获取 Bitmap 请求（非 http 开头的按本地文件路径加载）
   */
  public RequestBuilder<Bitmap> getBitmapRequest(String imageUrl) {
    // Returns the builder without starting it: nothing loads until the caller calls into or submit
    // on it. The same http or file rule as loadPathThumbnail applies.
    return getRequestManager()
        .asBitmap()
        .load(!imageUrl.startsWith("http") ? new File(imageUrl) : imageUrl)
        .apply(new RequestOptions().skipMemoryCache(false));
  }

  /**
   * 预加载图片
   */
  public void preloadFile(String imageUrl) {
    // preload runs the download with no target, which fills the disk cache so a later request for
    // the same URL can be served locally.
    getRequestManager().downloadOnly().load(imageUrl).preload();
  }

  /**
   * 获取Drawable
   * @param imageUrl 图片
   * @param loadCallback 回调
   */
  public void preloadDrawable(String imageUrl, final LoadCallback<Drawable> loadCallback) {
    // A SimpleTarget with no size asks for the original size, so the drawable is decoded full size
    // and only handed to the callback, never shown.
    getRequestManager()
        .load(imageUrl)
        .into(new SimpleTarget<Drawable>() {
          @Override public void onLoadFailed(Drawable errorDrawable) {
            if (loadCallback != null) {
              loadCallback.onError(new RuntimeException(AppContext.getInstance().getString(R.string.error_image_fail)),errorDrawable);
            }
          }

          @Override public void onResourceReady(@NonNull Drawable resource,
              @Nullable Transition<? super Drawable> transition) {

            if (loadCallback != null) {
              loadCallback.onComplete(resource);
            }
          }
        });
  }

  /**
   * 加载本地文件（带占位色）
   */
  public void loadFileWithPlaceholder(File imageFile, ImageView imageView) {
    // No disk strategy is set, so Glide's default one applies.
    getRequestManager().load(imageFile).apply(new RequestOptions()
        .skipMemoryCache(false)
        .placeholder(R.color.line_bg)
        .error(R.color.line_bg)
    )
        .into(imageView);
  }

  // 1. 仅本地文件时直接加载
  public void fetchFile(String imageUrl, LoadCallback<File> loadFileCallback) {
    // A local path completes at once on the caller's thread, with a File built from the string and
    // no check that it exists. An http string goes through downloadFile and completes later.
    if (imageUrl.startsWith("http")) {
      downloadFile(imageUrl, loadFileCallback);
    } else {
      if (loadFileCallback != null) {
        loadFileCallback.onComplete(new File(imageUrl));
      }
    }
  }

  /**
   * 加载网络图片
   */
  public void loadThumbnailDefault(String imageUrl, ImageView imageView) {
    // Builds the options first, then applies them to the request.
    RequestOptions options = new RequestOptions()
        .centerCrop()
        .skipMemoryCache(false)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .placeholder(R.drawable.image_placeholder_rect) // 默认头像
        .error(R.drawable.image_placeholder_rect) // 错误头像
        .dontAnimate() // 无动画
        .override(200,200);

    getRequestManager()
        .load(imageUrl)
        .apply(options)
        .into(imageView);
  }
/**
 * 加载资源文件图片
 */ 
public void loadResourceImage(int drawableRes, ImageView imageView) {
  // Loads an int drawable resource id with Glide defaults.
  getRequestManager()
      .load(drawableRes)
      .into(imageView);
}

  /**
   * 加载网络背景图片
   */
  public void loadBlurredBackground(String imageUrl, ImageView imageView) {
    // The fully qualified name is needed because RoundedCornersTransformation is already imported
    // from the beltetec package; this one takes a radius of 20 and a margin of 0. override(960,
    // 540) sets the decode size.
    getRequestManager()
          .load(imageUrl)
          .apply(new RequestOptions()
        .transform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(20, 0))
        .skipMemoryCache(false)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.drawable.lock_bg_blur) // 可选：占位图
            .error(R.drawable.lock_bg_blur) // 可选：错误占位图
        .dontAnimate() // 可选：禁用动画
        .override(960,540))
          .into(imageView);
  }

  /**
   * 加载本地或网络图片（非 http 开头的按本地文件路径加载）
   */
  public void loadBlurredCircle(String imageUrl, ImageView imageView) {
    // BlurTransformation(20, 5) blurs with radius 20 after sampling down by 5, and the new image
    // cross-fades in over 200 ms.
    getRequestManager()
        .load(!imageUrl.startsWith("http") ? new File(imageUrl) : imageUrl)
        .apply(new RequestOptions()
          .skipMemoryCache(false)
          .transform(new BlurTransformation(20, 5))
          .diskCacheStrategy(DiskCacheStrategy.DATA))
        .transition(GenericTransitionOptions.with(new DrawableCrossFadeFactory.Builder(200).build()))
        .into(imageView);
  }

  /**
   * Same as loadBlurredCircle plus an error drawable; with no placeholder set, the view is blank
   * while loading.
   */
  public void loadBlurredCircleWithPlaceholder(String imageUrl, ImageView imageView) {
    getRequestManager()
        .load(!imageUrl.startsWith("http") ? new File(imageUrl) : imageUrl)
        .apply(new RequestOptions()
          .skipMemoryCache(false)
            .error(R.drawable.circle_white_bg)
          .transform(new BlurTransformation(20, 5))
        .diskCacheStrategy(DiskCacheStrategy.DATA))
        .transition(GenericTransitionOptions.with(new DrawableCrossFadeFactory.Builder(200).build()))
        .into(imageView);
  }

  /**
   * 加载带圆角变换的图片
   */
  public void loadRoundedImage(String imageUrl, ImageView imageView) {
    // Rounds corners with the beltetec transformation given 5, and decodes at 300 by 300.
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions()
          .skipMemoryCache(false)
            .transform(new RoundedCornersTransformation(5))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.drawable.image_placeholder_round) // 可选：占位图
            .error(R.drawable.image_placeholder_round) // 可选：错误占位图
            .override(300, 300)
            .dontAnimate() // 可选：禁用动画
        )
        .into(imageView);
  }

  /**
   * 加载带文字占位的圆角图片
   * 占位图由文字的首字符生成
   */
  public void loadRoundedImageWithTextPlaceholder(String imageUrl, ImageView imageView, String placeholderText) {
    // The letter drawable is built before the request starts and serves as both placeholder and
    // error image.
    Context context = imageView.getContext();
    Drawable placeholder = createRoundLetterDrawable(context, placeholderText);
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions()
          .skipMemoryCache(false)
            .transform(new RoundedCornersTransformation(5))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(placeholder) // 占位图
            .error(placeholder) // 错误占位图
            .override(300, 300)
            .dontAnimate() // 可选：禁用动画
        )
        .into(imageView);
  }

  /**
   * 加载带文字占位的图片
   * 占位图由文字的首字符生成
   */
  public void loadImageWithTextPlaceholder(String imageUrl, ImageView imageView, String placeholderText) {
    // Same flow as the rounded variant, but with the round letter drawable, no corner
    // transformation and a 350 by 350 decode.
    Context context = imageView.getContext();
    Drawable placeholder = createLetterDrawable(context, placeholderText);
    getRequestManager()
        .load(imageUrl)
        .apply(new RequestOptions()
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(placeholder) // 占位图
            .error(placeholder) // 错误占位图
            .override(350, 350)
        )
        .into(imageView);
  }

  // 生成文字占位Drawable（支持图片加载失败时显示）
  public Drawable createLetterDrawable(Context context, String text) {
    // Builds a 300 by 300 drawable of white text on the accent colour, labelled with the first
    // character: "photo" gives "p", and null or empty text gives "#".
    TextDrawableBuilder builder = TextDrawableUtils.getInstance().newBuilder();
    builder.setWidth(300);
    builder.setHeight(300);
    builder.setTextColor(Color.WHITE);
    builder.toUpperCase();
    return builder.endConfig().buildRound(TextUtils.isEmpty(text) ? "#" : text.substring(0, 1), ContextCompat.getColor(context, R.color.colorAccent));
  }

  // 生成文字占位Drawable（支持图片加载失败时显示）
  public Drawable createRoundLetterDrawable(Context context, String text) {
    // Same as createLetterDrawable, except that buildRoundRect draws a rounded rectangle and is
    // passed 20.
    TextDrawableBuilder builder = TextDrawableUtils.getInstance().newBuilder();
    builder.setWidth(300);
    builder.setHeight(300);
    builder.setTextColor(Color.WHITE);
    builder.toUpperCase();
    return builder.endConfig().buildRoundRect(TextUtils.isEmpty(text) ? "#" : text.substring(0, 1), ContextCompat.getColor(context, R.color.colorAccent), 20);
  }

  /**
   * 加载本地图片文件
   */
  public void loadFileThumbnail(File imageFile, ImageView imageView) {
    // Unlike the other thumbnail loaders, this one passes true to skipMemoryCache and uses DiskCacheStrategy.ALL.
    getRequestManager().load(imageFile)
        .apply(new RequestOptions()
          .centerCrop()
          .skipMemoryCache(true)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .placeholder(R.drawable.image_placeholder_rect) // 占位图
          .error(R.drawable.image_placeholder_rect) // 错误占位图
          .override(200, 200)
          .dontAnimate()
      )
        .into(imageView);
  }

  /**
   * The custom target handles only success: its empty onResourceCleared and onLoadFailed leave the
   * view's current drawable in place. No placeholder is set, and the blur radius is 23.
   */
  public void loadBlurredImageIntoView(String imageUrl, ImageView imageView) {
    getRequestManager()
        .load(!imageUrl.startsWith("http") ? new File(imageUrl) : imageUrl)
        .apply(new RequestOptions().skipMemoryCache(false).transform(new BlurTransformation(23, 5)).diskCacheStrategy(DiskCacheStrategy.DATA))
        .into(new CustomViewTarget<ImageView, Drawable>(imageView) {
          @Override
          protected void onResourceCleared(@Nullable Drawable placeholder) {
          }

          @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
          }

          @Override public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            view.setImageDrawable(resource);
          }
        });
  }

  /**
   * 加载圆形头像（空地址显示默认头像）
   */
  public void loadAvatar(String imageUrl, ImageView imageView) {
    // A null or empty URL becomes a null model, which Glide answers with the fallback drawable
    // without starting a load; circleCrop makes every result round.
    getRequestManager()
        .load(TextUtils.isEmpty(imageUrl) ? null : imageUrl)
        .apply(new RequestOptions()
          .circleCrop()
          .diskCacheStrategy(DiskCacheStrategy.DATA)
          .placeholder(R.drawable.ic_avatar_placeholder)
          .error(R.drawable.ic_avatar_placeholder)
          .fallback(R.drawable.ic_avatar_placeholder))
        .into(imageView);
  }

  /**
   * 加载本地大图到可缩放控件
   */
  public void loadHdImage(File file, HDImageView imageView) {
    // dontTransform drops the scale-type transformation Glide would otherwise add for the view.
    // NONE keeps the local file out of the disk cache.
    getRequestManager().load(file)
        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontTransform())
        .into(imageView);
  }

  public void pauseRequests() {
    // Unlike the static version, this pauses the inherited manager instead of one looked up from a
    // Context.
    getRequestManager().pauseRequests();
  }

  public void resumeRequests() {
    // Resumes the requests that pauseRequests held on the same inherited manager.
    getRequestManager().resumeRequests();
  }
}
