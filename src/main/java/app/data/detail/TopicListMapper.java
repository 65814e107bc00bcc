/*
 * RxJava map step: casts the input to a List, lets TopicListPresenter fill its history entry in
 * place, and returns the same list.
 */
package app.data.detail;

import io.reactivex.functions.Function;

import java.util.List;

public final class TopicListMapper implements Function {
    public final TopicListPresenter owner;

    public TopicListMapper(TopicListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object value) {
        List list = (List)value;
        this.owner.attachHistoryData(list);
        return list;
    }
}
