/*
 * Base adapter that shows sections as one flat list: each section's header, then its
 * getItemCountForSection items, then a footer when hasFooterInSection says so. getItemCount
 * rebuilds two parallel arrays that map each flat position to its section and to its index inside
 * it. getItemViewType, onBindViewHolder and the two position checks read only these arrays, so
 * they match the data as of the last getItemCount call. Subclasses supply the counts and create
 * and bind the three holder kinds.
 */
package com.dortezo.xinyu.ui.adapter.room;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Flattens sections into one list: each section is its header, its items and an optional footer.
 * Positions are mapped back to (section, index).
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are negative, so they never equal an item index (0 or more) in indexInSection.
     * They also serve directly as the view types.
     */
    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    // For each flat position: its section, and its index inside the section (-1 header, -2 footer).
    private int[] sectionForPosition = new int[0];
    private int[] indexInSection = new int[0];

    /**
     * Rebuilds the position map from the current sections, so the map follows the data without
     * any explicit refresh.
     */
    @Override
    public int getItemCount() {
        // The first pass only counts positions so that both arrays can be sized exactly.
        int total = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        sectionForPosition = new int[total];
        indexInSection = new int[total];
        // Example: section 0 has 2 items and a footer, and section 1 has none and no footer. That
        // makes 5 positions, sectionForPosition {0,0,0,0,1} and indexInSection {-1,0,1,-2,-1}.
        int p = 0;
        for (int s = 0; s < sections; s++) {
            sectionForPosition[p] = s;
            indexInSection[p++] = TYPE_SECTION_HEADER;
            // getItemCountForSection and hasFooterInSection must return the same answers here as
            // in the counting pass; otherwise p runs past the arrays or leaves slots unset.
            for (int i = 0; i < getItemCountForSection(s); i++) {
                sectionForPosition[p] = s;
                indexInSection[p++] = i;
            }
            if (hasFooterInSection(s)) {
                sectionForPosition[p] = s;
                indexInSection[p++] = TYPE_SECTION_FOOTER;
            }
        }
        return total;
    }

    /**
     * position must be below the last getItemCount result, or the array lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean isSectionHeaderPosition(int position) {
        return indexInSection[position] == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        return indexInSection[position] == TYPE_SECTION_FOOTER;
    }

    @Override
    public int getItemViewType(int position) {
        if (isSectionHeaderPosition(position)) return TYPE_SECTION_HEADER;
        if (isSectionFooterPosition(position)) return TYPE_SECTION_FOOTER;
        // All items share one view type, so onCreateItemViewHolder always receives TYPE_ITEM.
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) return onCreateSectionHeaderViewHolder(parent, viewType);
        if (viewType == TYPE_SECTION_FOOTER) return onCreateSectionFooterViewHolder(parent, viewType);
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = sectionForPosition[position];
        int index = indexInSection[position];
        if (index == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (index == TYPE_SECTION_FOOTER) {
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

    /**
     * position here is the index inside the section, not the flat adapter position.
     */
    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
