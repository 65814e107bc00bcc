/*
 * Saves pictures either to the device gallery or as files in the app's save folder. DownPic is a
 * shared instance that keeps the latest caller's context for its progress dialog and toasts.
 * SevaAlbum shows the dialog and a toast, then inserts the bitmap into MediaStore on a worker
 * thread and refreshes a DCIM path named after the picture id. After that it posts Album back
 * through the Handler, which dismisses the dialog. WriteAbumImg writes raw bytes synchronously.
 */
package com.prisavia.everyimage.uitools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import com.prisavia.everyimg.event.EventManage;
import com.dordario.tools.basetools.KPhoneTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DownPic {
	private static DownPic m_oInstance = null;

	/**
	 * Built at construction, so it is bound to the constructing thread's Looper; Album therefore
	 * runs on that thread, not on the worker thread.
	 */
	private Handler m_oHandler = new Handler();
	private Context mContext = null;
	/**
	 * At most one dialog is kept; stopProgressDialog nulls it, so the next start creates a fresh
	 * one.
	 */
	private CustomProgressDialog progressDialog = null;

	Runnable Album = new Runnable() {
		@Override
		public void run() {
			stopProgressDialog();
			KPhoneTools.GetInstance().ShowToast(mContext, "已保存到相册中！", 200, 1, 0, -300);
		}
	};
	Runnable SDCard = new Runnable() {
		@Override
		public void run() {
			stopProgressDialog();
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					"图片已保存至  " + PhoneAttribute.GetInstance().GetPicSavaRoute());
		}
	};

	public DownPic(Context oContext) {
		mContext = oContext;
	}

	/**
	 * Lazy singleton: each call replaces the kept Context with the caller's, and
	 * startProgressDialog casts it to Activity.
	 */
	public static DownPic GetInstance(Context oContext) {
		if (m_oInstance == null) {
			m_oInstance = new DownPic(oContext);
		} else {
			m_oInstance.mContext = oContext;
		}
		return m_oInstance;
	}

	public void startProgressDialog() {
		try {
			// A context that is not an Activity throws ClassCastException, which the catch prints;
			// a finishing activity gets no dialog.
			if (!((Activity) mContext).isFinishing()) {
				if (progressDialog == null) {
					progressDialog = CustomProgressDialog.createDialog(mContext,0);
				}
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cleared in finally, so a dismiss that throws still leaves no stale dialog behind.
			progressDialog = null;
		}
	}

	public void SevaAlbum(Context oContext, Bitmap bit, String sid) {
		startProgressDialog();
		KPhoneTools.GetInstance().ShowToast(oContext, "图片保存中，请稍后...", 200, 1, 0, -300);
		// The arguments are copied into finals so the anonymous Thread can capture them.
		final Bitmap bit1 = bit;
		final String pic = sid;
		final Context context = oContext;
		new Thread() {
			public void run() {
				insertPhoto(context, bit1);
				PhoneAttribute.GetInstance().Refresh(context,
						Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + pic
								+ ".jpg");
				// The 200 ms post hands control back to the Handler's thread, where Album stops
				// the dialog and shows the saved toast.
				m_oHandler.postDelayed(Album, 200);
			};
		}.start();
	}

	/**
	 * Fills the image metadata, inserts a MediaStore row and streams the bitmap into it as JPEG at
	 * quality 100. Any exception on this path, including a failure to open the stream, falls back
	 * to MediaStore.Images.Media.insertImage.
	 */
	public void insertPhoto(Context context, Bitmap source) {
		try {
			ContentValues values = new ContentValues(11);
			// The title and display name are the current time in "yyyy-MM-dd kk.mm.ss" form.
			CharSequence now = DateFormat.format("yyyy-MM-dd kk.mm.ss", System.currentTimeMillis());
			String photoName = now.toString();
			values.put(MediaStore.Images.ImageColumns.TITLE, photoName);
			values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, photoName);
			values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "");
			values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
			values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
			values.put(MediaStore.Images.ImageColumns.SIZE, getBitmapsize(source));
			values.put(MediaStore.Images.ImageColumns.HEIGHT, source.getHeight());
			values.put(MediaStore.Images.ImageColumns.WIDTH, source.getWidth());
			File oPhoto = new File("/sdcard/DCIM/Camera");
			File cameraFolder = oPhoto;
			// The bucket name is the last path segment in lower case, "Camera" becoming "camera";
			// the bucket id is the decimal text of the path string's hashCode.
			String path = cameraFolder.getName().toLowerCase();
			String bucketName = path;
			String bucketId = String.valueOf(("/sdcard/DCIM/Camera").hashCode());
			values.put(MediaStore.Images.ImageColumns.BUCKET_ID, bucketId);
			values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bucketName);
			Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			OutputStream outStream = context.getContentResolver().openOutputStream(uri);
			source.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.close();
			if (uri == null) {
				try {
					EventManage.GetInstance().GetDownLoadPhotoListenerEvent(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// Fall back to the simple media store insert
			MediaStore.Images.Media.insertImage(context.getContentResolver(), source, "好多动漫图片", "");
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public long getBitmapsize(Bitmap bitmap) {
		long tmpSize = 0;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				tmpSize = bitmap.getByteCount();
			} else {
				tmpSize = bitmap.getRowBytes() * bitmap.getHeight();
			}
		} catch (Exception e) {
			tmpSize = bitmap.getWidth() * bitmap.getHeight();
		}
		return tmpSize;
	}

	/**
	 * An empty array returns false without touching the file. Otherwise it deletes any existing
	 * <save route>/<sID>.jpg and writes the bytes. FileNotFoundException gives false, while other
	 * IOExceptions from write or close propagate to the caller. A null array throws
	 * NullPointerException.
	 */
	public Boolean WriteAbumImg(byte[] bytes, String sID) throws IOException {
		if (bytes.length < 1) {
			return false;
		}
		long currentTime = System.currentTimeMillis();
		File imagehome = new File(PhoneAttribute.GetInstance().GetPicSavaRoute() + File.separator + sID + ".jpg");
		imagehome.delete();
		try {
			FileOutputStream os = new FileOutputStream(imagehome);
			try {
				os.write(bytes);
			} finally {
				// Closing in finally releases the stream even when write throws.
				os.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
