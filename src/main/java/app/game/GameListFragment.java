/*
 * Shows a single-page list of light games fetched in one request, with no load-more. A
 * pull-to-refresh or a tap on the empty hint re-runs the request. Any older request is cancelled
 * first, so only the latest response reaches the adapter. Item taps open the game through
 * `GameJumper` and record an analytics event. An optional presenter is resumed and paused with the
 * fragment's visibility and destroyed in `uiDestroy`; each call on it is null-guarded.
 */
package app.game;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.network.api.GameApi;
import com.beltetec.haoduo.request.data.cbdata.game.GameData;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;
import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.libbaidu.BaiduStatistics;
import com.beltetec.librxjava.NoArgSubscribe;

import app.ui.adapter.GameAdapter;
import app.game.support.GameJumper;
import app.game.support.GamePresenter;
import app.ui.base.RefreshListFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 轻游戏列表
 */
public class GameListFragment extends RefreshListFragment  {

    private GameAdapter adapter;

    /**
     * Holds the one in-flight list request; each refresh replaces it, and `uiDestroy` cancels it.
     */
    Disposable disposable;


    @Override
    protected String getEmptyHint() {
        return getString(R.string.tip_no_more);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_game_list;
    }

    /**
     * Left empty because load-more is switched off in `initView`, so the whole list comes from
     * `onRefresh`.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * The field is cleared only when a live request was disposed; an already finished one stays
     * referenced until the next refresh overwrites it.
     */
    private void disposeRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Runs `GameApi.getGameList()` on the io scheduler and delivers on the main thread, so adapter
     * updates happen on the UI thread. On error only the refresh indicator stops, and the
     * previously shown list stays as it was.
     */
    @Override
    public void onRefresh() {
        disposeRequest();
        disposable = Observable.create(new NoArgSubscribe<List<GameData>>() {
            @Override
            public List<GameData> compute() throws Exception {
                return GameApi.getGameList();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> onGamesLoaded(data),
                throwable -> onGamesLoadError(throwable));

    }


    private void onRefreshClick(View view) {
        onRefresh();
    }

    private void onGamesLoaded(List result) throws Exception {
        adapter.setData(result, true);
        finishRefreshing();
    }
    private void onGamesLoadError(Throwable throwable) throws Exception {
        finishRefreshing();
    }

    /**
     * The game's name is passed as the label of the analytics event, so each record says which
     * game was opened.
     */
    private void onGameItemClick(View view, GameData data, int pos) {
        GameJumper.openGame(getContext(), data);
        BaiduStatistics.recordEvent(getContext(), "event159", data.getName());

    }



    /**
     * The list is fetched as soon as the fragment's business setup runs, without waiting for a
     * pull.
     */
    @Override
    public void doBusiness() {
        onRefresh();
        if (presenter != null) {
            presenter.setKeyword(null);
        }
    }

    GamePresenter presenter;


    @Override
    public void initView(View view) {
        super.initView(view);
        refreshLayout.setEnableLoadMore(false);
        container.setBackground(null);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Items get 40dp on each side and 20dp below. The list gets 80dp of top padding, so the
        // first item starts below that gap.
        int offPadItem = DimenUtils.dpToPx(getContext(), 40);

        int offPadTop = DimenUtils.dpToPx(getContext(), 80);
        int offPad = DimenUtils.dpToPx(getContext(), 20);
        recyclerView.setPadding(0, offPadTop, 0, 0);
        recyclerView.addItemDecoration(new SpacingDecoration(new Rect(offPadItem, 0, offPadItem, offPad)));
        // With clipping off, items scroll up through the 80dp top padding instead of being cut off
        // at its edge.
        recyclerView.setClipToPadding(false);// 这里设置false
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setHorizontalFadingEdgeEnabled(false);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter = new GameAdapter(getContext(), getImageLoader());
        adapter.setItemClickListener((v, data, pos) -> onGameItemClick(v, data, pos));
        recyclerView.setAdapter(adapter);

        View bottomView = view.findViewById(R.id.line_bottom);
        bottomView.setVisibility(View.GONE);

        // Tapping the empty hint acts as a retry and calls the same refresh path as a pull.
        emptyText.setOnClickListener((v) -> onRefreshClick(v));

        backgroundImage.setVisibility(View.GONE);

    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
    }


    private void resumePresenter() {
        if (presenter != null) {
            presenter.resume();
        }
    }

    private void pausePresenter() {
        if (presenter != null) {
            presenter.pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // `onResume` resumes the presenter only when the fragment is visible; visibility changes
        // inside a pager are handled by `setUserVisibleHint` below.
        if (isVisible()) {
            resumePresenter();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        pausePresenter();
    }


    @Override
    public void onViewClick(View v, int viewId) {



    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resumePresenter();
        } else {
            pausePresenter();
        }
    }

    /**
     * Cancels any pending list request so no result is delivered to this fragment after teardown.
     */
    @Override
    public void uiDestroy() {
        super.uiDestroy();
        disposeRequest();

        if (presenter != null) {
            presenter.destroy();
        }
    }
}
