/*
 * Answers whether the signed-in user is an author by fetching the author profile on the io
 * scheduler. A true answer is remembered in the author flag, so later checks return at once
 * without a request. A not_found error from the server becomes false, and every other error is
 * passed on to the subscriber. release resets the flag so that the next check asks the server
 * again.
 */
package com.beltetec.czklibrary.mvp.author.mode;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.AuthorCreateInfo;
import com.beltetec.oacguaa.sdk.RequestErrorException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 查询登录用户是否已是作者(有作者信息); 查到是作者后不再查询
 */
public class AuthorModePresenter {

    /**
     * Set from each emitted result; while true, checkAuthor skips the request.
     */
    private boolean author = false;

    /**
     * 在 io 线程查询; 服务器答复没有作者信息(404 not_found, 经拦截器成为 RequestErrorException)时为 false
     */
    public Observable<Boolean> checkAuthor() {
        if (author) {
            return Observable.just(true);
        }
        return CzkClient.getApi().getAuthorInfo()
                .subscribeOn(Schedulers.io())
                .map(new Function<AuthorCreateInfo, Boolean>() {
                    @Override
                    public Boolean apply(AuthorCreateInfo info) {
                        // A profile with a null or empty name counts as not an author.
                        return info.getName() != null && !info.getName().isEmpty();
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(Throwable throwable) {
                        // Only a RequestErrorException with error data whose error equals
                        // not_found maps to false. Missing error data or any other code is
                        // rethrown as is.
                        if (throwable instanceof RequestErrorException && ((RequestErrorException) throwable).getCbErrorData() != null
                                && "not_found".equals(((RequestErrorException) throwable).getCbErrorData().getError())) {
                            return Observable.just(false);
                        }
                        return Observable.error(throwable);
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isAuthor) {
                        // Stores false as well as true, so after a false result the next call asks
                        // the server again.
                        author = isAuthor;
                    }
                });
    }

    public void release() {
        author = false;
    }
}
