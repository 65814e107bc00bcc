package app.base.dialog;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.common.ui.fragment.BaseFragment;

public abstract  class ImageLoadingBaseFragment extends BaseFragment{

   private GlideImageLoader imageLoader;

   public GlideImageLoader getImageLoader(){
      if(imageLoader==null){
         imageLoader = new GlideImageLoader(this);
      }
      return imageLoader;
   }
}
