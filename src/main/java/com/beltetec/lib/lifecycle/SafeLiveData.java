package com.beltetec.lib.lifecycle;

import android.arch.lifecycle.j_2;

/**
 * Shared base type for this library's LiveData subclasses.
 */
public class SafeLiveData<T> extends j_2<T>{
}
