/*
 * LiveData whose two setters drop null arguments, which leaves the current value and the observers
 * untouched.
 */
package com.beltetec.lib.lifecycle;

public class NonNullLiveData<T> extends SafeLiveData<T> {

    @Override
    public void postValue(T value) {
        if (value != null) {
            super.postValue(value);
        }
    }

    @Override
    public void setValue(T value) {
        if (value != null) {
            super.setValue(value);
        }
    }
}
