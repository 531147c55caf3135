/*
 * Flattens grouped data into one RecyclerView list where each section is a header, its items and
 * an optional footer. Subclasses report the section count, item counts and footers. setupIndices
 * turns them into three parallel lookup arrays saying, for every adapter position, the section,
 * the index within the section and the view type. The arrays are rebuilt when the adapter is
 * attached and on every data-change notification, so subclasses must call a notify method after
 * changing their data. Creating and binding then dispatch to the matching abstract header, item or
 * footer method.
 */
package com.pelnorio.hengzhen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表适配器：每组 头部 + 条目 + 尾部
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative type values. Every item row shares TYPE_ITEM, so onCreateItemViewHolder always gets
     * -3.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /**
     * Indexed by adapter position. All three arrays have length count and are null until the first
     * setupIndices run.
     */
    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private int[] viewTypes;
    /**
     * Stays 0 until attachment, so a RecyclerView sees an empty list before the indices exist.
     */
    private int count = 0;

    public SectionedRecyclerViewAdapter() {
        // Any change notification rebuilds the whole index, whatever range it names.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupIndices();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                setupIndices();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        setupIndices();
    }

    /**
     * Two passes: the first sizes the arrays and the second fills them in order. Example: section
     * 0 with 2 items and a footer, plus section 1 with 1 item and no footer, gives total
     * (1+2+1)+(1+1+0)=6. Positions 0 to 3 are header, item 0, item 1 and footer of section 0.
     * Positions 4 and 5 are header and item 0 of section 1.
     */
    private void setupIndices() {
        int sections = getSectionCount();
        int total = 0;
        for (int s = 0; s < sections; s++) {
            // Every section gets a header even with zero items, so an empty section still takes
            // one position.
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        count = total;
        sectionForPosition = new int[total];
        positionWithinSection = new int[total];
        viewTypes = new int[total];
        int index = 0;
        for (int s = 0; s < sections; s++) {
            setPosition(index++, s, 0, TYPE_SECTION_HEADER);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                setPosition(index++, s, i, TYPE_ITEM);
            }
            if (hasFooterInSection(s)) {
                // Headers and footers store 0 as their within-section index, because their bind
                // methods only receive the section.
                setPosition(index++, s, 0, TYPE_SECTION_FOOTER);
            }
        }
    }

    private void setPosition(int index, int section, int position, int type) {
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
        viewTypes[index] = type;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * The casts rely on subclasses returning H, F and VH from the matching create methods for each
     * type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example from the layout above: position 5 gives section 1, index 0 and TYPE_ITEM, so the
        // item binder is called with (1, 0).
        int section = sectionForPosition[position];
        int index = positionWithinSection[position];
        if (viewTypes[position] == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (viewTypes[position] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, index);
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
