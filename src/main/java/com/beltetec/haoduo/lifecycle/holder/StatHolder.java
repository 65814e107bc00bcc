/*
 * Keeps one SafeLiveData<Balance> per currency type, keyed by type.code, plus the time each type
 * last loaded successfully. load fetches a type's points on an io thread, and onStatLoaded stamps
 * the time and posts the result. getLiveData creates entries on demand and, when asked to refresh,
 * loads new entries or reloads stale ones. refresh loads every type when logged in and posts null
 * into existing entries when logged out.
 */
package com.beltetec.haoduo.lifecycle.holder;

import com.beltetec.network.api.ApiRequests;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.lib.lifecycle.SafeLiveData;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatHolder extends BaseRefreshHolder {
    public static StatHolder getInstance() {
        return AppContext.getInstance().getOrCreate(StatHolder.class);
    }

    public Map<String, SafeLiveData<Balance>> liveDatasByType;
    /**
     * Written only in onStatLoaded, so failed loads and logged-out refreshes leave the previous
     * time in place.
     */
    public Map<String, Long> lastLoadTimes;

    public StatHolder() {
        this.liveDatasByType = new ConcurrentHashMap<>();
        this.lastLoadTimes = new ConcurrentHashMap<>();
    }

    @Override
    public void refresh(boolean isLoggedIn, String userId) {
        loadAll(isLoggedIn);
    }

    private SafeLiveData<Balance> getCachedLiveData(Balance.CurrencyType type) {
        return liveDatasByType.get(type.code);
    }

    private void loadAll(boolean isLoggedIn) {
        if (isLoggedIn) {
            for (Balance.CurrencyType type : Balance.CurrencyType.values()) {
                load(type);
            }
        } else {
            for (SafeLiveData<Balance> liveData : liveDatasByType.values()) {
                liveData.postValue(null);
            }
        }
    }

    public void refreshIfStale(Balance.CurrencyType type) {
        if (LoginUtil.isLoggedIn()) {
            Long lastLoadTime = lastLoadTimes.get(type.code);
            long now = System.currentTimeMillis();
            // Stale means older than 20 * 60 * 1000 = 1,200,000 ms (20 minutes). A type with no
            // recorded load is not reloaded here.
            if (lastLoadTime != null && now - lastLoadTime > 20 * 60 * 1000) {
                load(type);
            }
        }
    }

    public boolean hasEnough(Balance.CurrencyType type, int needed) {
        SafeLiveData<Balance> liveData = getCachedLiveData(type);
        // Reads only existing entries, so a type nobody has requested counts as not enough.
        return liveData != null && liveData.getValue() != null && liveData.getValue().getAmount() >= needed;
    }

    public long getValue(Balance.CurrencyType type, boolean isRefresh) {
        SafeLiveData<Balance> liveData = getLiveData(type, isRefresh);
        if (liveData != null && liveData.getValue() != null) {
            return liveData.getValue().getAmount();
        }
        return 0;
    }

    public synchronized SafeLiveData<Balance> getLiveData(Balance.CurrencyType type, boolean isRefresh) {
        SafeLiveData<Balance> liveData = getCachedLiveData(type);
        if (liveData == null) {
            liveData = new SafeLiveData<>();
            liveDatasByType.put(type.code, liveData);
            // A new entry is loaded only when refresh is requested and the user is logged in.
            // refreshIfStale below then finds no time yet and does nothing.
            if (isRefresh && LoginUtil.isLoggedIn()) {
                load(type);
            }
        }
        if (isRefresh) {
            refreshIfStale(type);
        }
        return liveData;
    }

    public void load(final Balance.CurrencyType type) {
        Observable.just(type).map(currencyType -> ApiRequests.getUserPoints(currencyType))
                .subscribeOn(Schedulers.io()).subscribe(stat -> onStatLoaded(type, stat), throwable -> { });
    }

    private void onStatLoaded(Balance.CurrencyType type, Balance stat) throws Exception {
        lastLoadTimes.put(type.code, System.currentTimeMillis());
        // Creates the entry if load ran before anyone asked for it, for example from loadAll.
        SafeLiveData<Balance> liveData = getLiveData(type, false);
        liveData.postValue(stat);
    }

    public Balance getStat(Balance.CurrencyType type) throws IOException {
        SafeLiveData<Balance> liveData = getCachedLiveData(type);
        if (liveData != null && liveData.getValue() != null) {
            return liveData.getValue();
        }

        // With no cached value this calls the network synchronously on the caller's thread. The
        // post is asynchronous, so the LiveData may not show stat right after return.
        Balance stat = ApiRequests.getUserPoints(type);
        if (stat != null) {
            getLiveData(type, false).postValue(stat);
        }
        return stat;
    }
}
