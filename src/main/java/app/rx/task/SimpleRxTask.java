/*
 * Parameterless counterpart of ParamRxTask, extending NoArgSubscribe with nothing added.
 */
package app.rx.task;

import com.beltetec.librxjava.NoArgSubscribe;

public abstract class SimpleRxTask<T> extends NoArgSubscribe<T> {



}
