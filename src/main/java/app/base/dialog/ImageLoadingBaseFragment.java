package app.base.dialog;

import com.bumptech.glide.RequestManager;

public abstract  class ImageLoadingBaseFragment extends BaseDialogFragment{

   public RequestManager getRequestManager(){
      return getImageLoader().getRequestManager();
   }
}
