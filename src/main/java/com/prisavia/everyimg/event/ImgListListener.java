/*
 * Callback for list item events that receives the position, the name, the row View and its
 * ListView.
 */
package com.prisavia.everyimg.event;

import android.view.View;
import android.widget.ListView;

public interface ImgListListener {

	public void ImgListItem(int pos, String itemName,View view,ListView listview);
}
