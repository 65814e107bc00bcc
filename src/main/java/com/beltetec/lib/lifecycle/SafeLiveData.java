/*
 * MutableLiveData subclass that adds no behavior; NonNullLiveData builds on it.
 */
package com.beltetec.lib.lifecycle;

import android.arch.lifecycle.MutableLiveData;

public class SafeLiveData<T> extends MutableLiveData<T>{
}
