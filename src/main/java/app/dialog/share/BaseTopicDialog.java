/*
 * Base for dialogs that load and edit topic lists through a TopicEditPresenter, with the dialog
 * itself acting as the presenter's view. getPresenter creates the presenter on its first call.
 * uiDestroy destroys the presenter and clears it, so a later call builds a new one. Every
 * TopicEditView callback here is empty, so subclasses override only the results they use.
 */
package app.dialog.share;

import app.base.dialog.BaseDialogFragment;
import com.beltetec.presenter.TopicEditPresenter;
import com.beltetec.presenter.TopicEditView;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.util.List;

/**
 * 分享相关的基类弹层 , 可以进行部落op
 */
public abstract class BaseTopicDialog extends BaseDialogFragment implements TopicEditView {
    private TopicEditPresenter presenter;

    public TopicEditPresenter getPresenter() {
        if (presenter == null) {
            presenter = new TopicEditPresenter(this);
        }
        return presenter;
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // The null check covers dialogs that never called getPresenter, where no presenter was
        // created.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void resetTopicDatas(List<UiTopicItemData> data) {

    }

    @Override
    public void editTopicOk(UiTopicItemData data) {

    }

    @Override
    public void editTopicError(Throwable throwable) {

    }

    @Override
    public void deleteTopicOk(List<String> ids) {

    }

    @Override
    public void deleteTopicError(Throwable throwable) {

    }

    @Override
    public void createTopicOk(UiTopicItemData data) {

    }

    @Override
    public void createTopicError(Throwable throwable) {

    }

    @Override
    public void getTopicDatasError(Throwable throwable) {

    }

    @Override
    public void addTopicDatas(List<UiTopicItemData> datas) {

    }
}
