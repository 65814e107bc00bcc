/*
 * Contract for reloading data given the current login state and user id.
 */
package com.beltetec.haoduo.lifecycle.holder;

public interface Refreshable {
	void refresh(boolean isLoggedIn, String userId);
}
