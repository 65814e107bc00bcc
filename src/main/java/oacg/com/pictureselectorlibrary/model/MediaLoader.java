/*
 * Queries the device's external image store through the activity's LoaderManager and groups the
 * results into folders by parent directory. loadImages builds a selection on mime type (GIF
 * optional) and on minimum width and height, sorted by descending id. When the cursor arrives,
 * each row whose file exists becomes an ImageItem, which is added to its folder and to a combined
 * list. The combined list is wrapped in an "all" folder placed first, and the folder list goes to
 * the callback.
 */
package oacg.com.pictureselectorlibrary.model;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import oacg.com.pictureselectorlibrary.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaLoader {


	private FragmentActivity activity;
	/**
	 * The constructor overrides this default. The id also reaches each ImageItem as its file id
	 * argument.
	 */
	private int loaderId = 1;

	public MediaLoader(FragmentActivity activity, int loaderId, boolean includeGif) {
		this.activity = activity;
		this.loaderId = loaderId;
		this.includeGif = includeGif;
	}

	public interface LoadCallback {
		void onImagesLoaded(List<ImageFolder> imageFolders);
	}

	/**
	 * Folders are matched by directory name only. For example, /a/Camera and /b/Camera merge into
	 * one folder, whose path and first image come from whichever appeared first.
	 */
	private ImageFolder getOrCreateFolder(String path, List<ImageFolder> imageFolders) {
		File imageFile = new File(path);
		File folderFile = imageFile.getParentFile();
		for (ImageFolder folder : imageFolders) {
			if (folder.getName().equals(folderFile.getName())) {
				return folder;
			}
		}
		ImageFolder newFolder = new ImageFolder();
		newFolder.setName(folderFile.getName());
		newFolder.setPath(folderFile.getAbsolutePath());
		// Since the cursor is sorted by descending id, this is the folder's highest-id image.
		newFolder.setFirstImagePath(path);
		imageFolders.add(newFolder);
		return newFolder;
	}

	/**
	 * For example, a minimum width of 100 and a minimum height of 0 give "width>100 AND height>0".
	 */
	private static final String SELECTION_CONDITION =
			"width>%d AND height>%d";

	private static final String[] PROJECTION = {
			MediaStore.Files.FileColumns._ID,
			MediaStore.MediaColumns.DATA,
			MediaStore.MediaColumns.DISPLAY_NAME,
			MediaStore.MediaColumns.DATE_ADDED,
			MediaStore.MediaColumns.WIDTH,
			MediaStore.MediaColumns.HEIGHT,
			MediaStore.Files.FileColumns.MIME_TYPE,
			MediaStore.MediaColumns.SIZE};

	private static final String[] IMAGE_MIME_TYPES = {"image/jpeg", "image/png", "image/gif",
			"image/webp"};
	/**
	 * Each array's length must match the number of ? placeholders in the matching selection: four
	 * with GIF, three without.
	 */
	private static final String[] NO_GIF_MIME_TYPES = {"image/jpeg", "image/png", "image/webp"};

	private boolean includeGif;

	public void loadImages(final MediaLoader.LoadCallback callback,
	                       int minWidth, int minHeight) {

		// digits in the SQL selection must not depend on the device locale
		final String selection = String.format(Locale.US, SELECTION_CONDITION, minWidth,
				minHeight);

		// The loader id tells this loader apart from others in the same activity's LoaderManager.
		activity.getSupportLoaderManager().initLoader(loaderId, null, new
				LoaderManager.LoaderCallbacks<Cursor>() {

					@Override
					public Loader<Cursor> onCreateLoader(int id, Bundle args) {
						return new CursorLoader(activity, MediaStore.Images.Media
								.EXTERNAL_CONTENT_URI,
								PROJECTION,
								(includeGif ? "(mime_type=? or mime_type=? or " +
										"mime_type=? or mime_type=?) AND " :
										"(mime_type=? or mime_type=? or " +
												"mime_type=?) AND ")
										+ selection,
								includeGif ? IMAGE_MIME_TYPES : NO_GIF_MIME_TYPES,
								PROJECTION[0] + " DESC");
					}

					@Override
					public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

						try {
							List<ImageFolder> imageFolders = new ArrayList<>();
							ImageFolder all = new ImageFolder();
							List<ImageItem> images = new ArrayList<>();
							if (data != null) {
								if (data.getCount() > 0) {
									// The do-while needs the cursor on a valid row first, which
									// the count check guarantees.
									data.moveToFirst();
									do {

										String path = data.getString(data.getColumnIndexOrThrow
												(PROJECTION[1]));

										if (TextUtils.isEmpty(path)) {
											// In a do-while, continue jumps to the moveToNext
											// condition, so skipped rows still advance the cursor.
											continue;
										}

										File file = new File(path);
										// Rows whose file no longer exists on disk are dropped.
										if (!file.exists()) {
											continue;
										}

										String mimeType = data.getString(data
												.getColumnIndexOrThrow(PROJECTION[6]));
										// The query only admits image mime types, so width and
										// height are read for each row that reaches this point.
										boolean isImage = mimeType.startsWith("image");
										int width = isImage ? data.getInt(data
												.getColumnIndexOrThrow
														(PROJECTION[4])) : 0;
										int height = isImage ? data.getInt
												(data.getColumnIndexOrThrow
														(PROJECTION[5])) : 0;
										// ImageItem keeps only the path from these arguments.
										ImageItem image = new ImageItem(path, 0, loaderId,
												mimeType, width, height);
										ImageFolder folder = getOrCreateFolder(path, imageFolders);
										folder.getImages().add(image);
										folder.setImageNum(folder.getImageNum() + 1);

										images.add(image);
										all.setImageNum(all.getImageNum() + 1);

									} while (data.moveToNext());

									// The combined folder holds every surviving image in cursor
									// order, so its first image is the newest overall.
									all.setName(activity.getString(R.string.picture_selector_all));
									all.getImages().addAll(images);
									all.setFirstImagePath(images.isEmpty() ? null : images.get(0).getPath());
									// When every row was skipped, no "all" folder is added and the
									// callback gets an empty list.
									if (!images.isEmpty()) {
										imageFolders.add(0, all);
									}

									callback.onImagesLoaded(imageFolders);
								} else {
									// An empty cursor still delivers an empty list. A null cursor
									// delivers nothing.
									callback.onImagesLoaded(imageFolders);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoaderReset(Loader loader) {

					}
				});

	}
}
