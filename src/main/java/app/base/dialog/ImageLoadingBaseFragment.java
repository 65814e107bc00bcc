/*
 * Gives a dialog fragment a Glide image loader built once per instance on first use, and exposes
 * that loader's RequestManager for direct Glide requests.
 */
package app.base.dialog;

import com.bumptech.glide.RequestManager;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.dialog.BaseDialogFragment;

public abstract  class ImageLoadingBaseFragment extends BaseDialogFragment{

   private GlideImageLoader imageLoader;

   public GlideImageLoader getImageLoader(){
      if(imageLoader==null){
         imageLoader = new GlideImageLoader(this);
      }
      return imageLoader;
   }

   public RequestManager getRequestManager(){
      return getImageLoader().getRequestManager();
   }
}
