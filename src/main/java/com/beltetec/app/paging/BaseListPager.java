/*
 * Holds a whole list that is loaded in one fetch and keeps it until a refresh is asked for or the
 * list is empty. loadAsync wraps load in an Observable that runs on the scheduler from
 * scheduler(). load calls the subclass's fetch only when it must, and onDestroy empties the held
 * list.
 */
package com.beltetec.app.paging;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.io.IOException;
import java.util.List;

public abstract class BaseListPager<T> extends BaseModel {
    protected List<T> items;
    public void setItems(List<T> items) {
        this.items = items;
    }
    protected Scheduler scheduler() {
        return Schedulers.io();
    }

    public Observable<List<T>> loadAsync(final boolean refresh) {
        return Observable.create(new NoArgSubscribe<List<T>>() {
            @Override
            public List<T> compute() throws Exception {
                return load(refresh);
            }
        }).subscribeOn(scheduler());
    }
    public List<T> load(boolean refresh) throws IOException {
        // A fetch happens when refresh is set or when nothing is held yet. Otherwise the held list
        // is returned with no call.
        if (refresh || items==null||items.size()<=0 ) {
            // The old list is cleared before fetch runs, so if fetch throws the list stays empty
            // and the next load fetches again.
            if(items!=null)items.clear();
            setItems( fetch());
        }
        return items;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (items != null) {
            items.clear();
        }
    }

    public abstract List<T> fetch()throws IOException;

}
