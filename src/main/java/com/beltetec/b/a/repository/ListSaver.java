/*
 * Singleton RxJava mapper that casts its input to List and hands it to
 * AppConfigRepository.saveList, which stores it as the ad config and returns it.
 */
package com.beltetec.b.a.repository;

import java.util.List;

public final class ListSaver implements io.reactivex.functions.Function {
    public static final ListSaver INSTANCE = new ListSaver();

    private ListSaver() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return AppConfigRepository.saveList((List) o);
    }
}
