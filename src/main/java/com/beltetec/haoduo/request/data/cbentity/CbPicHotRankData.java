/*
 * A serializable type that has no fields or methods of its own.
 */
package com.beltetec.haoduo.request.data.cbentity;

import java.io.Serializable;

public class CbPicHotRankData implements Serializable {
}
