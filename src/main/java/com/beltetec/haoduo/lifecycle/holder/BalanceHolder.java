/*
 * Keeps the user's UserState in a SafeLiveData that is seeded from a UserDataStore cache and
 * written back to it. refresh fetches the profile on an io thread when logged in and clears it
 * otherwise. Changes go through saveBalance, which updates the cache and posts the value, except
 * addToFollowingCountLive.
 */
package com.beltetec.haoduo.lifecycle.holder;

import com.beltetec.account.UserDataStore;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.lib.lifecycle.SafeLiveData;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class BalanceHolder extends BaseRefreshHolder {
	public static BalanceHolder getInstance() {
		return AppContext.getInstance().getOrCreate(BalanceHolder.class);
	}

	/**
	 * Persistent copy of the last saved state; it is loaded into the LiveData only when that
	 * LiveData is first created.
	 */
	private UserDataStore balanceCache = new UserDataStore();
	private SafeLiveData<UserState> balanceData;

	@Override
	public void refresh(boolean isLoggedIn, String userId) {
		if (isLoggedIn) {
			Observable.create(new NoArgSubscribe<UserState>() {
						@Override
						public UserState compute() throws Exception {
							// fetchBalance already saves the result, so the empty success handler
							// below loses nothing; failures are dropped and the current value
							// stays.
							return fetchBalance();
						}
					}).
					subscribeOn(Schedulers.io()).subscribe(balance -> {
			}, throwable -> {
			});
		} else {
			saveBalance(null);
		}
	}

	public boolean hasBalance() {
		// With no state loaded, getProgress supplies Progress(0, 10), so this returns false.
		return getProgress().getValue() > 0;
	}

	public UserState.Progress getProgress() {
		UserState balance = getBalance();
		if (balance != null && balance.getProgress() != null) {
			return balance.getProgress();
		} else {
			return new UserState.Progress(0, 10);
		}
	}

	public synchronized SafeLiveData<UserState> getBalanceLiveData() {
		if (balanceData == null) {
			balanceData = new SafeLiveData<>();
			// postValue is asynchronous, so a getBalance call straight after first creation can
			// still see null and fall back to getProgress's default.
			balanceData.postValue(balanceCache.getUserData());
		}
		return balanceData;
	}

	public UserState fetchBalance() throws IOException {
		UserState balance = ApiRequests.getUserProfile();
		saveBalance(balance);

		return balance;
	}

	public UserState getBalance() {
		return getBalanceLiveData().getValue();
	}

	/**
	 * Changes the live value only; unlike addToProgress it does not write the cache, so the change
	 * is lost when the cache is reloaded.
	 */
	public void addToFollowingCountLive(int value) {
		if (balanceData != null) {
			UserState balance = balanceData.getValue();
			if (balance != null) {
				balance.setStartTime(balance.getStartTime() + value);
				balanceData.postValue(balance);
			}
		}
	}

	public void addToProgress(int value) {
		UserState balance = getBalance();
		if (balance != null && balance.getProgress() != null) {
			UserState.Progress progress = balance.getProgress();
			// Mutates the held object in place, then saveBalance persists it and reposts it so
			// observers are notified.
			progress.setValue(progress.getValue() + value);
			saveBalance(balance);
		}
	}

	public void saveBalance(UserState balance) {
		if (balance != null) {
			balanceCache.saveUserData(balance);
		} else {
			balanceCache.clear();
		}
		getBalanceLiveData().postValue(balance);
	}
}
