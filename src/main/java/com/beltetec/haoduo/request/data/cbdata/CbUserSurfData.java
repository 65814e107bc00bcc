package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.haoduo.request.data.uidata.Insets;

import java.io.Serializable;

/**
 * The user's picture-selection state: count is the love value that can be exchanged now, surf the
 * surf score, percent the share of pictures picked and rank the user's place among pickers.
 */
public class CbUserSurfData implements Serializable, Changeable<Insets> {
    private int count;
    private int surf;
    private int percent;
    private int rank;

    @Override
    public Insets change() {
        return new Insets(rank, count, surf, percent);
    }
}
