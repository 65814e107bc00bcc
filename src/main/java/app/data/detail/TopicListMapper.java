package app.data.detail;

import f.a.s.d_2;

import java.util.List;

public final class TopicListMapper implements d_2 {
    public final TopicListPresenter owner;

    public TopicListMapper(TopicListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object value) {
        TopicListPresenter presenter = this.owner;

        List it = (List)value;
        presenter.attachHistoryData(it);
        return it;
    }
}
