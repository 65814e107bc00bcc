/*
 * A process-wide registry of SafeLiveData channels keyed by string. Channels are created on first
 * getLiveData, observe or observeForever, can be initialised by a Creator, and stay until
 * removeLiveData. postValue only reaches channels that already exist.
 */
package com.beltetec.haoduo.lifecycle.holder;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.beltetec.lib.lifecycle.SafeLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 保存 LiveData, 通过单例共享
 */

public class MessageViewModel<T> extends ViewModel {
    /**
     * Held as MessageViewModel<Object> and returned as a raw type, so callers such as GiftHolder
     * can post a String without casts.
     */
    private static MessageViewModel<Object> instance;

    public static MessageViewModel getInstance() {
        synchronized (MessageViewModel.class) {
            if (instance == null) {
                synchronized (MessageViewModel.class) {
                    if (instance == null) {
                        instance = new MessageViewModel<>();
                    }
                }
            }
            return instance;
        }
    }

    public Map<String, SafeLiveData<T>> liveDatas = new HashMap<>();

    public SafeLiveData<T> getLiveData(String key) {
        return getLiveData(key, null);
    }

    /**
     * Returns the existing channel if there is one, and then create is not called. Otherwise it
     * registers a new one and lets create initialise it or, with no creator, sets it to null.
     */
    public SafeLiveData<T> getLiveData(String key, Creator<T> create) {
        SafeLiveData<T> liveData = liveDatas.get(key);
        if (liveData == null) {
            liveData = new SafeLiveData<>();
            liveDatas.put(key, liveData);

            if (create != null) {
                create.onCreate(key, liveData);
            } else {
                liveData.setValue(null);
            }
        }
        return liveData;
    }

    public void observe(String key, @NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
        getLiveData(key).observe(owner, observer);
    }

    public void observeForever(String key, @NonNull final Observer<T> observer) {
        getLiveData(key).observeForever(observer);

    }

    public void postValue(String key, T value) {
        // Looks up without creating, so a value posted before anyone has called getLiveData for
        // this key is dropped.
        MutableLiveData<T> liveData = liveDatas.get(key);
        if (liveData != null) {
            liveData.postValue(value);
        }
    }

    /**
     * Returns the removed channel, or null if the key was absent; observers stay attached to the
     * removed instance.
     */
    public SafeLiveData<T> removeLiveData(String key) {
        return liveDatas.remove(key);
    }

    public interface Creator<T> {
        void onCreate(String key, SafeLiveData<T> liveData);
    }
}
