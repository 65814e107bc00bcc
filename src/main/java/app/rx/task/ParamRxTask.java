/*
 * Binds one parameter at construction; subclasses override compute and are passed to
 * Observable.create.
 */
package app.rx.task;

import com.beltetec.librxjava.ParamSubscribe;

public abstract class ParamRxTask<D, T> extends ParamSubscribe<D, T> {
    public ParamRxTask(D param) {
        super(param);
    }

}
