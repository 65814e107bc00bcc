/*
 * Single-method callback interface for a destroy event; implementers react in onDestroy.
 */
package com.beltetec.app.base;

public interface LifecycleListener {

    void onDestroy();

}
