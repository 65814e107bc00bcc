/*
 * Feeds a ViewPager one image-list fragment per AuthorDetail entry, with the entries held in a
 * local list that callers fill through setCategories or addCategories. getItem creates each
 * fragment empty, and instantiateItem configures it with its entry's nickname, the shared type
 * string, its position and its distance from the pager's current page. getItemPosition and the
 * empty save/restore pair make every data change rebuild all pages from the list, rather than
 * reusing kept fragments or saved state.
 */
package app.ui.adapter;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.prisavia.haoduo.mvp.cosplay.CosplayImagesFragment;
import com.beltetec.haoduo.request.data.uidata.AuthorDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类pagerAdapter
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private List<AuthorDetail> categories = new ArrayList<>();

    private String type;

    private ViewPager viewPager;

    public CategoryPagerAdapter(FragmentManager fm ) {
        super(fm);
    }
    /**
     * Appends to the existing list. A null list is ignored, and then no change notice is sent even
     * when notifyChanged is true.
     */
    public void addCategories(List<AuthorDetail> listData, boolean notifyChanged) {
        if (listData != null) {
            categories.addAll(listData);
            if (notifyChanged) {
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Any index outside the list, such as -1 or getCount(), yields null through the caught
     * exception instead of throwing.
     */
    public AuthorDetail getCategory(int position) {
        try {
            return categories.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compares the query with each entry's nickname and returns the first hit. A null or empty
     * query returns -1 without scanning.
     */
    public int indexOfCategory(String category){
        if ( TextUtils.isEmpty(category)){
            return -1;
        }
        for (int i = 0 ; i < categories.size(); i ++){
            if (category.equals(categories.get(i).getNickname())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Unlike addCategories, the old entries are dropped even when listData is null, which leaves
     * an empty pager.
     */
    public void setCategories(List<AuthorDetail> listData, boolean notifyChanged) {
        categories.clear();
        if (listData != null) {
            categories.addAll(listData);
        }

        if (notifyChanged) {
            notifyDataSetChanged();
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new CosplayImagesFragment();
    }




    /**
     * The restored state is ignored and saveState returns null, so no fragment state is kept
     * across recreation. Pages come back only through getItem and instantiateItem.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return getCategory(position).getAvatar();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns either a fragment the manager still holds or a new one from getItem, so
        // the parameters are applied here on every instantiation rather than in getItem.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof CosplayImagesFragment) {
            AuthorDetail detail = getCategory(position);
            // Offset of this page from the visible one. With current item 2, position 3 gives 1
            // and position 1 gives -1; without a pager set it is 0.
            int scrollEvent = viewPager == null ? 0 : position - viewPager.getCurrentItem();
            ((CosplayImagesFragment) fragment).setParams(detail.getNickname(), type, scrollEvent,position);
        }

        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged, so
        // a new category list takes effect.
        return POSITION_NONE;
    }
}
