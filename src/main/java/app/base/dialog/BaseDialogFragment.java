/*
 * Adds two opt-in window tweaks and a lazily built image loader to the BaseDialog base. Subclasses
 * override useWindowAnimation to get the BaseAnimation style when the dialog is created, and noDim
 * to clear background dimming each time the fragment starts. The loader is created on first
 * request and dropped in uiDestroy, so a call after teardown builds a fresh one.
 */
package app.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.dialog.BaseDialog;

public abstract class BaseDialogFragment extends BaseDialog {

   private GlideImageLoader imageLoader;

   /**
    * Builds the loader on the first call and hands back the same instance until uiDestroy clears
    * the field.
    */
   public GlideImageLoader getImageLoader(){
      if(imageLoader==null){
         imageLoader = new GlideImageLoader(this);
      }
      return imageLoader;
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog=super.onCreateDialog(savedInstanceState);
      if(useWindowAnimation()){
         Window window=dialog.getWindow();
         WindowManager.LayoutParams layoutParams=window.getAttributes();
         layoutParams.windowAnimations = R.style.BaseAnimation;
      }
      return dialog;
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override
   public void onStart() {
      super.onStart();
      if(noDim()){
         Window window=getDialog().getWindow();
         WindowManager.LayoutParams layoutParams=window.getAttributes();
         // A dim amount of zero leaves the content behind the dialog unshaded; the setAttributes
         // call below pushes the edited copy back to the window.
         layoutParams.dimAmount=0;
         window.setAttributes(layoutParams);
      }
   }

   @Override
   public void uiDestroy() {
      super.uiDestroy();
      imageLoader = null;
   }

   protected boolean useWindowAnimation(){
      return false;
   }

   protected boolean noDim(){
      return false;
   }
}
