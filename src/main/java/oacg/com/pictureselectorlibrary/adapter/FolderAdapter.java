/*
 * Shows one row per image folder: Glide loads the folder's first image file as a thumbnail, and
 * the row also shows the folder name. Position lookup and click handling come from
 * ClickableAdapter; this class only inflates and binds rows.
 */
package oacg.com.pictureselectorlibrary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;

import oacg.com.pictureselectorlibrary.R;
import oacg.com.pictureselectorlibrary.model.ImageFolder;

public class FolderAdapter extends ClickableAdapter<ImageFolder, FolderAdapter.FolderViewHolder> {


	public FolderAdapter(Context context, List<ImageFolder> items) {
		super(context, items);
	}


	@Override
	public void bindItem(FolderViewHolder holder, int position, ImageFolder folder) {
		// new File throws NullPointerException for a null path, so every folder bound here needs a
		// first image path.
		RequestBuilder<Drawable> thumbnail = Glide.with(context).load(new File
				(folder.getFirstImagePath()));
		RequestOptions options = new RequestOptions();
		// The same drawable is shown while the thumbnail loads and if loading fails.
		options = options.placeholder(R.drawable.kprogresshud_spinner).error(R.drawable.kprogresshud_spinner);

		thumbnail.apply(options)
				.into(holder.image);
		holder.nameView.setText(folder.getName());
	}

	@Override
	public FolderViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int
			viewType) {
		// Passing false uses the parent for layout parameters without attaching the row, because
		// RecyclerView attaches rows itself.
		return new FolderViewHolder(inflater.inflate(R.layout.layout_item_folder, viewGroup, false));
	}

	class FolderViewHolder extends BaseViewHolder {

		TextView nameView;
		ImageView image;

		public FolderViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.iv_item_folder);
			nameView = itemView.findViewById(R.id.tv_folder_item);
		}
	}
}
