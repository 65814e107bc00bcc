/*
 * A full-width popup listing image folders in a RecyclerView, with a transparent window
 * background. Tapping a folder stores it as the current folder in PictureManager's shared instance
 * and dismisses the popup. The adapter starts without items; setFolders hands a list to it.
 */
package oacg.com.pictureselectorlibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.List;

import oacg.com.pictureselectorlibrary.PictureManager;
import oacg.com.pictureselectorlibrary.R;
import oacg.com.pictureselectorlibrary.adapter.ClickableAdapter;
import oacg.com.pictureselectorlibrary.adapter.FolderAdapter;
import oacg.com.pictureselectorlibrary.model.ImageFolder;

public class FolderPopWindow extends PopupWindow{

    private FolderAdapter adapter;

    public FolderPopWindow(Context context) {
        super(context);
        initView(context);
    }
    private void initView(Context context){

        // Inflated without a parent, so the popup size comes from setWidth and setHeight below.
        View  v= LayoutInflater.from(context).inflate(R.layout.pop_folder_view,null);
        RecyclerView recyclerView= (RecyclerView) v.findViewById(R.id.rv_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Leaves a 1px gap above every row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top=1;
            }
        });
        // Created without items; setFolders supplies them later.
        adapter=new FolderAdapter(context,null);
        adapter.setOnItemClickListener(new ClickableAdapter.ItemClickListener<ImageFolder>() {
            @Override
            public void onItemClick(View view, ImageFolder item, int position) {
                // The choice is stored before dismissing, so it is already set when the popup's
                // dismiss listeners run.
                PictureManager.getInstance().setCurrentFolder(item);
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, ImageFolder item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        setContentView(v);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full width; the height follows the list's content.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

    }

    public void setFolders(List<ImageFolder> list){
        // Replaces the adapter's items with the given list.
        adapter.setItems(list,true);
    }
}
