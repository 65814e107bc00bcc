/*
 * Adapter contract that groups items by a per-position header id and supplies each header's view.
 */
package com.prisavia.everyimage.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);

}
