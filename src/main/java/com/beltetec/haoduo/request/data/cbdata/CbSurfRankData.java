/*
 * Holds a surf ranking's counters and its user, and converts them through Changeable into the
 * CountStats the UI uses; each change() call builds a new CountStats.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.haoduo.request.data.uidata.CountStats;

public class CbSurfRankData implements Serializable, com.beltetec.b.a.b.convert.Changeable<CountStats> {
    private int current;
    private int limit;
    private int max;
    private int total;
    private CbUserData user;

    public int getCurrent() {
        return current;
    }

    public int getLimit() {
        return limit;
    }

    public int getMax() {
        return max;
    }

    public int getTotal() {
        return total;
    }

    public CbUserData getUser() {
        return user;
    }

    @Override
    public CountStats change() {
        CountStats stats = new CountStats();
        stats.setCurrent(current);
        stats.setLimit(limit);
        stats.setMax(max);
        stats.setTotal(total);
        // user may be absent; then setOwner is skipped and the stats keep their own default owner,
        // while the four counts are still copied, e.g. current 3 and total 20 give a CountStats
        // with current 3 and total 20.
        if (user != null) {
            stats.setOwner(user.change());
        }
        return stats;
    }
}
