/*
 * A ViewPresenter with no view, constructible only from its package or subclasses.
 */
package com.beltetec.presenter;

public class EmptyPresenter extends ViewPresenter<Object> {

    protected EmptyPresenter( ) {
        super(null);
    }



}
