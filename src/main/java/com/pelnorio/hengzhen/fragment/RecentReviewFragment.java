/*
 * Shows a vertical list of recent reviews. Once the base class has bound the views, the recycler
 * gets a linear layout and an adapter filled with ten generated titles. Nothing is fetched later,
 * because the lazy-load hook is empty.
 */
package com.pelnorio.hengzhen.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.adapter.RecentReviewAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecentReviewFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RecentReviewAdapter mAdapter;

    @Override
    protected void lazyLoadGetData() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RecentReviewAdapter(mContext, getTestData());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recent_review;
    }

    /**
     * Builds ten entries for indexes 0 to 9. Each is the same fixed course title with its index
     * appended, so the first ends in 0 and the last in 9.
     */
    private List<String> getTestData() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add("2017执业药师药事管理与法规-大纲解析班" + i);
        }
        return data;
    }
}
