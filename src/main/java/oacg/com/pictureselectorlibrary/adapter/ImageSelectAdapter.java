/*
 * Grid adapter for choosing images. Each cell loads its image file with Glide and checks its box
 * when the shared PictureManager reports the item as selected. The holder handles its own clicks.
 * A tap on the select area toggles the item in PictureManager, and a tap on the picture goes to
 * this adapter's own listener, which receives the position before the item. onClick does not touch
 * the check box, which is only set from PictureManager's state at bind time.
 */
package oacg.com.pictureselectorlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import oacg.com.pictureselectorlibrary.PictureManager;
import oacg.com.pictureselectorlibrary.R;
import oacg.com.pictureselectorlibrary.model.ImageItem;

public class ImageSelectAdapter extends ClickableAdapter<ImageItem, ImageSelectAdapter
		.PictureViewHolder> {

	/**
	 * This listener is separate from the inherited ItemClickListener and uses a different argument
	 * order.
	 */
	private OnItemClickListener itemClickListener;


	public ImageSelectAdapter(Context context, List<ImageItem> items) {
		super(context, items);
	}

	@Override
	public void bindItem(PictureViewHolder holder, int position, ImageItem item) {
		holder.bind(position, item);
	}

	@Override
	public PictureViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int
			viewType) {
		return new PictureViewHolder(inflater.inflate(R.layout.picture_image_grid_item, viewGroup,
				false));
	}

	class PictureViewHolder extends BaseViewHolder implements View.OnClickListener {
		ImageView image;
		View selectView;
		CheckBox checkBox;

		public PictureViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.iv_picture);
			selectView = itemView.findViewById(R.id.fl_select);
			checkBox = itemView.findViewById(R.id.cb_select);
			// The holder is the listener for both views, so a click reads the position and item
			// stored by the latest bind.
			image.setOnClickListener(this);
			selectView.setOnClickListener(this);
		}

		private int position;
		private ImageItem media;

		public void bind(int pos, ImageItem media) {
			// A null item skips the image load and the check state, so a reused cell keeps what it
			// showed before.
			if (media != null) {
				Glide.with(context).load(new File(media.getPath()))
						.into(image);
				if (PictureManager.getInstance().isSelected(media)) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
			}
			// These are stored even when null, so a tap on such a cell passes a null item on.
			this.position = pos;
			this.media = media;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.fl_select) {
				// The toggle direction comes from the check box, which mirrors PictureManager as
				// of the last bind.
				if (checkBox.isChecked()) {
					PictureManager.getInstance().deselect(media);
				} else {
					PictureManager.getInstance().select(media);
				}
			} else if (id == R.id.iv_picture) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(v, position, media);
				}
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int pos, ImageItem media);
	}

}
