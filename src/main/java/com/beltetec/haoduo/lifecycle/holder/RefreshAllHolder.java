/*
 * Refreshes five holders in one call, passing the same login state and user id to each.
 */
package com.beltetec.haoduo.lifecycle.holder;

import com.beltetec.app.store.AppContext;

import java.util.ArrayList;
import java.util.List;

public class RefreshAllHolder implements Refreshable {
	public static RefreshAllHolder getInstance() {
		return AppContext.getInstance().getOrCreate(RefreshAllHolder.class);
	}

	private List<Refreshable> holders;

	public RefreshAllHolder() {
		// Instances are captured once at construction; each holder starts its own async work, so
		// results can arrive in any order.
		holders = new ArrayList<>();
		holders.add(TaskListHolder.getInstance());
		holders.add(StatHolder.getInstance());
		holders.add(ScoreHolder.getInstance());
		holders.add(BalanceHolder.getInstance());
		holders.add(GiftHolder.getInstance());
	}

	@Override
	public void refresh(boolean isLoggedIn, String userId) {
		if (holders != null) {
			for (Refreshable holder : holders) {
				holder.refresh(isLoggedIn, userId);
			}
		}
	}
}
