/*
 * Pager adapter that supplies one MallGroupFragment for each CbMallGroup in its own list, which
 * the activity fills through setGroups. getItem creates a blank fragment; instantiateItem then
 * hands each fragment the group at its position, including fragments restored from saved state.
 * Page titles are the group names.
 */
package com.prisavia.haoduo.mvp.mall;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.prisavia.haoduo.R;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.cbdata.mall.CbMallGroup;

import java.util.ArrayList;
import java.util.List;

public class MallGroupPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds its own list: setGroups copies the records in, so later changes to the caller's list
     * do not show here.
     */
    private List<CbMallGroup> groups = new ArrayList<>();

    public MallGroupPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public CbMallGroup getGroup(int position) {
        // Any position out of range, for example 3 when there are three groups, gives null instead
        // of throwing.
        try {
            return groups.get(position);
        } catch (Exception ex) {
            return null;
        }
    }
    public void setGroups(List<CbMallGroup> records, boolean isNotifyInUiThread) {
        groups.clear();
        // Null or empty input leaves the adapter with no pages.
        if (records != null && records.size() > 0) {
            groups.addAll(records);
        }
        // With false, the caller must call notifyDataSetChanged itself.
        if (isNotifyInUiThread) {
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new MallGroupFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        CbMallGroup group = getGroup(position);
        if (null == group) {
            // Falls back to the app name when no group exists at the position.
            return AppContext.getInstance().getString(R.string.app_name);
        } else {
            return group.getName();
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // setGroup runs on every instantiation, so fragments follow the current group list;
        // setGroup rebuilds a presenter only when the id differs.
        if (fragment != null && fragment instanceof MallGroupFragment) {
            ((MallGroupFragment) fragment).setGroup(getGroup(position));
        }
        return fragment;
    }

}
