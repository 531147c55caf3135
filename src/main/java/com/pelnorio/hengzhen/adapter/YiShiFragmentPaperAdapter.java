/*
 * Gives a FragmentPagerAdapter a ready list of fragments, with page titles taken from a second
 * list at the same index.
 */
package com.pelnorio.hengzhen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnorio.hengzhen.fragment.BaseFragment;

import java.util.List;

public class YiShiFragmentPaperAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragmentByCZList;
    private List<String> titleList;

    public YiShiFragmentPaperAdapter(FragmentManager fm, List<BaseFragment> fragmentByCZList, List<String> titleList) {
        super(fm);
        this.fragmentByCZList=fragmentByCZList;
        this.titleList=titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentByCZList.get(position);
    }



    @Override
    public int getCount() {
        // A null fragment list gives zero pages; titleList must be at least as long as the
        // fragment list, since getPageTitle indexes it directly.
        return fragmentByCZList==null?0:fragmentByCZList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

}
