/*
 * Full-screen preview pager in which each page is a zoomable PhotoView that Glide fills from the
 * item's image file. Holder recycling and item lookup come from BasePagerAdapter; this class only
 * inflates the page and binds the image.
 */
package oacg.com.pictureselectorlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import oacg.com.pictureselectorlibrary.R;
import oacg.com.pictureselectorlibrary.model.ImageItem;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends BasePagerAdapter<ImageItem, PhotoPagerAdapter
		.PreviewViewHolder> {
	public PhotoPagerAdapter(Context context, List<ImageItem> data) {
		super(context, data);
	}


	@Override
	protected PreviewViewHolder createViewHolder(LayoutInflater inflater, ViewGroup container) {
		// Inflating with no parent means the root's layout attributes from XML are not turned into
		// layout parameters here.
		return new PreviewViewHolder(inflater.inflate(R.layout.layout_item_view_pager, null));
	}

	@Override
	protected void bindItem(PreviewViewHolder holder, ImageItem item, int position) {
		// On a reused holder, this load replaces whatever image the PhotoView held for its
		// previous page.
		Glide.with(context).load(new File(item.getPath()))
				.into(holder.photoView);
	}

	class PreviewViewHolder extends PagerViewHolder {
		PhotoView photoView;

		public PreviewViewHolder(View itemView) {
			super(itemView);
			photoView = itemView.findViewById(R.id.iv_photo_view);
		}
	}
}
