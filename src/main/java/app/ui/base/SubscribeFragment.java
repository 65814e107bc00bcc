/*
 * Ties Rx subscriptions to the fragment lifecycle through one DisposableManager created in the
 * constructor. Subscriptions added with addRxDestroy are handled by disposeDestroy in onDestroy,
 * and onStart and onStop pair initStop with disposeStop; addSubscription uses the manager's
 * general add.
 */
package app.ui.base;

import io.reactivex.disposables.Disposable;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.beltetec.librxjava.DisposableManager;

/**
 * 采用订阅接口的 Fragment
 */
public abstract class SubscribeFragment  extends BaseFragment {

    private DisposableManager subscriptions;

    public SubscribeFragment(){
        subscriptions = new DisposableManager();
    }

    /**
     * 添加订阅
     * @param disposable
     */
    public void addSubscription(Disposable disposable){
        subscriptions.addDisposable(disposable);
    }

    /**
     * 添加订阅,在onDestroy 取消
     * @param disposable
     */
    public void addRxDestroy(Disposable disposable){
        subscriptions.addDestroyDisposable(disposable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the manager is prepared ahead of any base-class onCreate
        // work.
        subscriptions.initDestroy();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        subscriptions.disposeDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        subscriptions.initStop();

    }

    @Override
    public void onStop() {
        super.onStop();
        subscriptions.disposeStop();
    }
}
