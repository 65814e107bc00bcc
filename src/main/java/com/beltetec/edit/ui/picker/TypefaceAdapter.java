/*
 * Shows TextStyle items as single-select rows and can select one by typeface. The selected and
 * unselected text colors are resolved once in the constructor. On bind, a bold style shows a fixed
 * label in its own typeface, colored by selection. Any other style hides the label and asks the
 * image loader for an image whose source switches with selection. selectTypeface scans the
 * adapter's data for the style holding that exact Typeface object and selects it through
 * setSelectedItem.
 */
package com.beltetec.edit.ui.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.edit.R;
import com.beltetec.edit.image.EditImageLoader;
import com.beltetec.edit.model.TextStyle;
import com.beltetec.lib.recycleview.adapter.SingleSelectAdapter;

public class TypefaceAdapter extends SingleSelectAdapter<TextStyle,TypefaceAdapter.TypefaceHolder> {

    private int selectedColor,unselectedColor;
    EditImageLoader imageLoader;

    public TypefaceAdapter(Context context, EditImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
        selectedColor = ContextCompat.getColor(context, R.color.text_select_color);
        unselectedColor = ContextCompat.getColor(context, R.color.text_unselect_color);
    }

    @Override
    public void bindItem(TypefaceHolder holder, int position, TextStyle item) {
        holder.bind(position,item);
    }

    @Override
    public TypefaceHolder createItemViewHolder(LayoutInflater inflater,
        ViewGroup parent, int viewType) {
        return new TypefaceHolder(inflater
            .inflate(R.layout.edit_item_typeface, parent, false));
    }

    public class TypefaceHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        ImageView downloadView;
        View rootView;

        public TypefaceHolder(View itemView) {
            super(itemView);
            nameView =(TextView) itemView.findViewById(R.id.tv_name);
            downloadView = (ImageView) itemView.findViewById(R.id.iv_download);
            rootView =  itemView.findViewById(R.id.fl_root);
        }

        public void bind( int pos,TextStyle style) {
            // A null item returns early, leaving the row's views as they were last bound.
            if(style!=null) {
                boolean selected = isSelected(style);
                if(style.isBold()){
                    downloadView.setVisibility(View.GONE);
                    nameView.setVisibility(View.VISIBLE);
                    nameView.setTypeface(style.getTypeface());
                    nameView.setText("字体");
                    nameView.setTextColor(selected?selectedColor:unselectedColor);
                }else{
                    downloadView.setVisibility(View.VISIBLE);
                    nameView.setVisibility(View.GONE);
                    // Selected rows load from the style's font family value, unselected ones from
                    // its font path.
                    imageLoader.loadImage(selected?style.getFontFamily():style.getFontPath(), downloadView);
                }
                rootView.setSelected(isSelected(style));
            }
        }
    }

    /**
     * 有就选中
     * @param typeface
     */
    public void selectTypeface(Typeface typeface) {
        if(typeface==null){
            return ;
        }
        for(TextStyle textStyle :data){
            // Reference comparison: only the same Typeface instance matches, not an equal one. The
            // first match is selected, and no match (or a null typeface) leaves the selection
            // unchanged.
            if(textStyle.getTypeface()==typeface){
                setSelectedItem(textStyle);
                break;
            }
        }
    }
}
