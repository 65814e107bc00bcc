package com.beltetec.haoduo.request.data.uidata;

import com.beltetec.app.cache.page.TimedItem;

/**
 * A record shown in lists grouped by the day it was made.
 */
public interface DatedRecord extends TimedItem {
}
