/*
 * A fragment used as one page of the outer pager, showing a single group's images in its own inner
 * ViewPager. setParams supplies the group, preview name, entry direction and outer position.
 * doBusiness then attaches the hosting activity as the callback and requests the group detail.
 * updateDetail fills the images, makes the one-time preview jump guarded by the callback's hasSet
 * flag, or else starts at the first or last image according to direction. It then reports its
 * position back.
 */
package com.prisavia.haoduo.mvp.cosplay;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.presenter.AppDetailPresenter;
import com.beltetec.presenter.DataView;
import com.beltetec.haoduo.request.data.uidata.AuthorInfo;

import app.ui.adapter.ImagePagerAdapter;
import app.base.dialog.BaseDialogFragment;

public class CosplayImagesFragment extends BaseDialogFragment implements DataView<AuthorInfo> {

    private ViewPager pager;
    private ImagePagerAdapter adapter;
    private AppDetailPresenter detailPresenter;
    private CosplayPageCallback callback;
    /**
     * Default group used when setParams has not been called before the first request.
     */
    private String group = "1";
    private String preview = "";
    /**
     * Sign chooses the starting image: positive means first, negative means last, zero leaves the
     * pager as is.
     */
    private int direction = 0;
    /**
     * This fragment's index in the outer pager, passed to the callback as fromIndex.
     */
    private int position = 0;


    private ViewPager.OnPageChangeListener pageListener =
            new ViewPager.SimpleOnPageChangeListener() {
                public void onPageSelected(int position) {
                    dispatchPositionChange(position);
                    // Page views are tagged with their position, and the holder sits under
                    // R.id.view_tag, so only the selected page loads its full image.
                    View v = pager.findViewWithTag(position);
                    if (v != null) {
                        ImagePagerAdapter.ImagePageViewHolder h = (ImagePagerAdapter.ImagePageViewHolder) v.getTag(R.id.view_tag);
                        h.loadImage();
                    }
                }
            };

    private void dispatchPositionChange(int pos) {
        // Only the fragment visible to the user reports, so off-screen neighbours never change the
        // activity's counter.
        if (callback != null && getUserVisibleHint()) {
            callback.onPositionChange(position, pos, adapter.getCount());
        }
    }

    public AppDetailPresenter getDetailPresenter() {
        if (detailPresenter == null) {
            detailPresenter = new AppDetailPresenter(group, this);
        }
        return detailPresenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_cosplay_images2;
    }

    @Override
    public void initView(View view) {
        pager = (ViewPager) view.findViewById(R.id.view_pager_images);
        pager.setOffscreenPageLimit(0);

        adapter = new ImagePagerAdapter(getContext(), getImageLoader());
        // Removing first keeps the listener from being added twice if initView runs again on the
        // same pager.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        pager.setAdapter(adapter);

    }

    @Override
    public void initViewListener(View rootView) {

    }

    @Override
    public void onViewClick(View view, int id) {

    }

    @Override
    public void setData(AuthorInfo data) {
        updateDetail(data);
    }

    /**
     * If data was already requested, the presenter is destroyed and dropped and the request re-run
     * with the new group.
     */
    public void setParams(String group, String preview, int direction, int position) {

        this.group = group;
        this.preview = preview;
        this.direction = direction;
        this.position = position;
        if (detailPresenter != null) {
            detailPresenter.onDestroy();
            detailPresenter = null;
            doBusiness();
        }
    }

    public void updateDetail(AuthorInfo detail) {
        if (detail == null) return;
        adapter.setItems(detail.getTags(), true);


        // callback is null-checked here, like the check further down.
        if (callback != null && !callback.hasSet()) {
            // The first fragment that contains the preview image jumps to it, marks the shared
            // flag and notifies the host. Later fragments fall through to the direction rule.
            int index = adapter.indexOfItemName(preview);
            if (index > -1) {
                pager.setCurrentItem(index, false);
                callback.setHasSet(true);
                callback.onDetailChange(detail);
                callback.onPositionChange(position, pager.getCurrentItem(), adapter.getCount());
                return;
            }
        }

        if (direction > 0) {

            pager.setCurrentItem(0, false);

        } else if (direction < 0) {

            // With 6 images and a negative direction, the pager moves to index 5.
            pager.setCurrentItem(adapter.getCount() - 1, false);

        }

        // Positions are reported only for directions -1, 0 and 1. Direction 2 still moves to the
        // first image but sends no report.
        if (callback != null && Math.abs(direction) < 2) {
            callback.onPositionChange(position, pager.getCurrentItem(), adapter.getCount());
        }
    }

    public void setCallback(CosplayPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doBusiness() {

        FragmentActivity act = getActivity();
        // Picks up the host as callback only if it implements the interface, so a plain host gets
        // no position reports.
        if (act != null && act instanceof CosplayPageCallback) {
            setCallback((CosplayPageCallback) act);
        }
        getDetailPresenter().refresh(false);
    }

    @Override
    public void getDataError(Throwable e) {
        showMessage(e.getMessage());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A non-null presenter shows doBusiness has already run, so the pager exists and the
        // current position can be reported on becoming visible.
        if (isVisibleToUser && detailPresenter != null) {
            dispatchPositionChange(pager.getCurrentItem());
        }

    }


    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if (detailPresenter != null) {
            detailPresenter.onDestroy();
            detailPresenter = null;
        }
        // Drops the callback so a destroyed fragment cannot report to the host.
        setCallback(null);
    }

    /**
     * Implemented by the hosting activity. hasSet and setHasSet form one shared flag across all
     * page fragments, and onPositionChange carries the reporter's outer index, its inner position
     * and the image count.
     */
    public interface CosplayPageCallback {
        void onPositionChange(int fromIndex, int pos, int count);

        void onDetailChange(AuthorInfo detail);

        boolean hasSet();

        void setHasSet(boolean hasSet);
    }
}
