/*
 * Adapter contract for a grid grouped into numbered headers, each spanning a given item count.
 */
package com.prisavia.everyimage.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    int getNumHeaders();

    int getCountForHeader(int header);

}
