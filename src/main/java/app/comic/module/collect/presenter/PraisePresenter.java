package app.comic.module.collect.presenter;

/**
 * Presenter of a chapter's praise, reporting to its PraiseView.
 */
public class PraisePresenter {

    private final PraiseView view;

    public PraisePresenter(PraiseView view) {
        this.view = view;
    }
}
