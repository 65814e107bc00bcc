/*
 * Shows a list of comic entries as recycler rows, each with a name, a description line and a cover
 * image. The cover style is chosen once, when the adapter is built. createItemViewHolder inflates
 * the layout passed to the constructor into a ComicItemHolder, and bindItem passes the position
 * and item on to that holder. The holder fills its text views and calls back into the outer
 * adapter's loadCover, so every row uses the shared image loader and cover type.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;

import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.TopicListData;

public class ComicListAdapter2 extends  LimitedAdapter<ComicObjData,ComicListAdapter2.ComicItemHolder> {



    protected ComicImageLoader imageLoader;
    /**
     * Picks the loader call in loadCover: 1 loads a banner, 2 loads a cropped cover, and any other
     * value loads the plain cover.
     */
    private int coverType;




    public ComicListAdapter2(Context context,int itemLayout,ComicImageLoader imageLoader,int coverType) {
        super( context,itemLayout);
        this.imageLoader  = imageLoader;
        this.coverType = coverType;
    }


    @Override
    public void bindItem(ComicItemHolder baseHolder, int position, ComicObjData comicObjData) {
        baseHolder.bind(position,comicObjData);
    }

    /**
     * For example, coverType 2 loads getResource() cropped, while 0 and 3 both fall through to
     * loadCoverImage. Only coverType 1 reads getResourceW2 instead of getResource.
     */
    public void loadCover(ComicObjData comicObjData, ImageView imageView) {
        if(coverType==1){
            imageLoader.loadBannerDefault(comicObjData.getResourceW2(),imageView);
        }else if(coverType==2){
            imageLoader.loadCropped(comicObjData.getResource(),imageView);
        }else{
            imageLoader.loadCoverImage(comicObjData.getResource(),imageView);
        }
    }

    @Override
    public ComicItemHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ComicItemHolder(inflater.inflate(itemLayout,parent,false));
    }

    class ComicItemHolder extends RecyclerView.ViewHolder{
        TextView descView;
        TextView nameView;
        ImageView coverView;
        public ComicItemHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_desc);
            nameView = itemView.findViewById(R.id.tv_name);
            coverView = itemView.findViewById(R.id.iv_cover);


        }

        public void bind(int position, ComicObjData comicObjData) {
            // A null item leaves the views exactly as they were last bound, because recycled
            // holders keep their old text and image.
            if(comicObjData!=null){
                nameView.setText(comicObjData.getName());

                descView.setText(TopicListData.getInfo(getInfo(),comicObjData));

                loadCover(comicObjData,coverView);
            }

        }
    }
}
