/*
 * Callback through which a view is told that loading all of its data failed.
 */
package app.mvp;

public interface AllDataErrorView<T> {
    void  getAllDatasError(Throwable throwable);
}
