/*
 * Holds the current Insets in a lazily created SafeLiveData. refresh loads it on an io thread when
 * logged in and posts null otherwise. receiveGift exchanges on the server, posts the returned
 * Insets, reloads the LOVE balance in StatHolder and sends a message with the amount.
 */
package com.beltetec.haoduo.lifecycle.holder;

import com.beltetec.network.api.ApiRequests;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.haoduo.request.data.uidata.Insets;
import com.beltetec.lib.lifecycle.SafeLiveData;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class GiftHolder extends BaseRefreshHolder {
	public static GiftHolder getInstance() {
		return AppContext.getInstance().getOrCreate(GiftHolder.class);
	}

	private SafeLiveData<Insets> giftLiveData;

	private void onGiftLoaded(Insets gift) throws Exception {
		getLiveData().postValue(gift);
	}

	@Override
	public void refresh(boolean isLogin, String userId) {
		if (isLogin) {
			Observable.create(new NoArgSubscribe<Insets>() {
						@Override
						public Insets compute() throws Exception {
							return fetchGift();
						}
					}).
					subscribeOn(Schedulers.io()).subscribe(gift -> onGiftLoaded(gift), Throwable::printStackTrace);
		} else {
			getLiveData().postValue(null);
		}
	}

	private void onGiftReceived(final int gift, Insets corner) throws Exception {
		getLiveData().postValue(corner);
		StatHolder.getInstance().load(Balance.CurrencyType.LOVE);
		// The message carries the caller's gift amount, not anything read from corner. It reaches
		// observers only if the "TYPE_MESSAGE" key already exists in MessageViewModel, because its
		// postValue ignores unknown keys.
		MessageViewModel.getInstance().postValue("TYPE_MESSAGE", String.format("恭喜获得%d爱心值", gift));
	}

	public void receiveGift(int gift) {
		Observable.create(new NoArgSubscribe<Insets>() {
					@Override
					public Insets compute() throws Exception {
						return ApiRequests.exchangeUserPicSelection();
					}
				}).
				subscribeOn(Schedulers.io()).subscribe(item -> onGiftReceived(gift, item), Throwable::printStackTrace);
	}

	public SafeLiveData<Insets> getLiveData() {
		if (giftLiveData == null) {
			giftLiveData = new SafeLiveData<>();
		}
		return giftLiveData;
	}

	public Insets fetchGift() throws IOException {
		return ApiRequests.getUserPicSelectionInfo();
	}

	public void setGift(Insets gift) {
		// Null is ignored here; refresh posts null when logged out.
		if (gift != null) {
			getLiveData().postValue(gift);
		}
	}
}
