/*
 * Pages mall items that match a fixed query through MallApi.queryMallItems. The unread flag can
 * change after construction, and each loadPage call reads its current value.
 */
package com.beltetec.lib.core.repository.mall;

import com.beltetec.haoduo.request.data.uidata.ProductSettings;
import com.beltetec.network.api.MallApi;
import com.beltetec.app.paging.BasePagedPager;

import java.io.IOException;
import java.util.List;

public class UnreadFilterPager extends BasePagedPager<ProductSettings> {

    private String query;
    private boolean unreadOnly = false;

    public UnreadFilterPager(String query, boolean unreadOnly) {
        super(20);
        this.query = query;
        this.unreadOnly = unreadOnly;
    }

    @Override
    protected List<ProductSettings> loadPage(int pageIndex) throws IOException {
        return MallApi.queryMallItems(query, unreadOnly, pageIndex, getPageSize());
    }

    public boolean isUnreadOnly() {
        return unreadOnly;
    }

    /** Returns true if the flag changed. */
    public boolean setUnreadOnly(boolean unreadOnly) {
        // Changing the flag reloads nothing, so pages already loaded keep the old filter until the
        // caller reloads. For example, with the flag false, setUnreadOnly(true) returns true and a
        // second setUnreadOnly(true) returns false.
        if (this.unreadOnly!=unreadOnly){
            this.unreadOnly = unreadOnly;
            return true;
        }
        return false;
    }
}
